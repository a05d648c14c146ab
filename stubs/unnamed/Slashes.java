// Stand-in for firebase-storage's path slash normalizer (firebase-storage is not served): repeated slashes become one and leading/trailing slashes are dropped.
package unnamed;

public final class Slashes {
    public static String normalizeSlashes(String path) {
        if (path == null) {
            return null;
        }
        String result = path.replaceAll("/+", "/");
        if (result.startsWith("/")) {
            result = result.substring(1);
        }
        if (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
