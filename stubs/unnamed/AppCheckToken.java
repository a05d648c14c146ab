// Stand-in for firebase-appcheck's DefaultAppCheckToken (firebase-appcheck is not served): the raw token and whether its type was known.
package unnamed;

public class AppCheckToken {
    public final String token;
    public final boolean known;

    private AppCheckToken(String token, boolean known) {
        this.token = token;
        this.known = known;
    }

    public static AppCheckToken ofDefault(String token) {
        return new AppCheckToken(token, true);
    }

    public static AppCheckToken ofUnknown(String token) {
        return new AppCheckToken(token, false);
    }
}
