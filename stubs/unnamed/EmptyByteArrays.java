// Stand-in for firebase-firestore's internal state checks (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

public final class EmptyByteArrays {
    public static void checkState(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }
}
