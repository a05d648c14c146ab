// Stand-in for firebase-appcheck's log tag and token-type switch map (firebase-appcheck is not served).
package unnamed;

public final class AppCheckLog {
    public static final String tag = "FirebaseAppCheck";

    private AppCheckLog() {
    }

    /** The switch index of a stored token type as the restore step numbers it: DEFAULT (1) is 1, UNKNOWN (2) is 0. */
    public static int ordinalOf(int tokenType) {
        return tokenType == 1 ? 1 : 0;
    }
}
