package unnamed;

import java.io.File;

/**
 * Static file-name helpers in the manner of commons-io FilenameUtils (both '/' and '\' separate
 * folders), and the safe names under which files are kept as keys and documents.
 */
public class FileNames {

    public static final char SEPARATOR = File.separatorChar;

    public static int indexOfLastSeparator(String path) {
        return path == null ? -1 : Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    private static int indexOfExtension(String path) {
        if (path == null)
            return -1;
        int dot = path.lastIndexOf('.');
        return indexOfLastSeparator(path) > dot ? -1 : dot;
    }

    /**
     * Length of a leading root ("/", "C:\", "~/"), 0 for a relative path, -1 for null.
     */
    public static int getPrefixLength(String path) {
        if (path == null)
            return -1;
        if (path.length() >= 2 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0)))
            return path.length() > 2 && (path.charAt(2) == '/' || path.charAt(2) == '\\') ? 3 : 2;
        if (path.startsWith("~/") || path.startsWith("~\\"))
            return 2;
        return path.startsWith("/") || path.startsWith("\\") ? 1 : 0;
    }

    /**
     * Throws IllegalArgumentException for a path holding a NUL character.
     */
    public static String requireNoNullByte(String path) {
        if (path != null && path.indexOf(0) >= 0)
            throw new IllegalArgumentException("Null byte present in file/path name.");
        return path;
    }

    public static void checkPath(String path) {
        requireNoNullByte(path);
    }

    public static String getName(String path) {
        if (path == null)
            return null;
        requireNoNullByte(path);
        return path.substring(indexOfLastSeparator(path) + 1);
    }

    /**
     * The folder part with its trailing separator, "" when there is none.
     */
    public static String getParentPath(String path) {
        return path == null ? null : path.substring(0, indexOfLastSeparator(path) + 1);
    }

    /**
     * The folder part without its prefix and trailing separator.
     */
    public static String getDirectory(String path) {
        if (path == null)
            return null;
        int end = indexOfLastSeparator(path);
        int prefix = getPrefixLength(path);
        return end <= prefix ? "" : path.substring(prefix, end);
    }

    public static String getExtension(String path) {
        int dot = indexOfExtension(path);
        return path == null ? null : dot < 0 ? "" : path.substring(dot + 1);
    }

    public static boolean hasExtension(String path, String extension) {
        return path != null && getExtension(path).equalsIgnoreCase(extension);
    }

    public static boolean endsWith(String name, String suffix) {
        return name != null && name.endsWith(suffix);
    }

    public static String removeExtension(String path) {
        int dot = indexOfExtension(path);
        return dot < 0 ? path : path.substring(0, dot);
    }

    public static String stripExtension(String path) {
        return removeExtension(path);
    }

    public static String baseName(String path) {
        return removeExtension(getName(path));
    }

    public static String getBaseName(String path) {
        return baseName(path);
    }

    /**
     * A name usable as a preference key or a document id: the characters that separate paths or
     * keys ('/', '\', '.', '#', '$', '[', ']') become '_'.
     */
    public static String normalize(String name) {
        return name == null ? null : name.replaceAll("[/\\\\.#$\\[\\]]", "_");
    }

    public static String toKey(String name) {
        return normalize(name);
    }

    public static String toDocumentName(String name) {
        return normalize(name);
    }

    public static String encodeName(String name) {
        return normalize(name);
    }

    /**
     * The name of a plan's community zip: the file name without its extension, normalized, so the
     * zip's plan "name.xml" unzips as that name plus ".xml".
     */
    public static String toSafeName(String name) {
        return normalize(removeExtension(name));
    }

    /**
     * A file name without the characters that file systems refuse.
     */
    public static String toFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * The base name of a file, safe for the file system; callers add the extension.
     */
    public static String sanitize(String name) {
        return toFileName(removeExtension(name));
    }
}
