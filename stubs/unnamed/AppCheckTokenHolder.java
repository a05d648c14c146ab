// Stand-in for firebase-appcheck's DefaultFirebaseAppCheck (firebase-appcheck is not served): its token storage and the token restored from it.
package unnamed;

import com.google.firebase.components.Lazy;

public class AppCheckTokenHolder {
    public Storage storage = new Storage();
    public AppCheckToken token;

    /** The token storage (StorageHelper) and its lazily opened preferences. */
    public static class Storage {
        public Lazy sharedPrefs = new Lazy<>(() -> null);
    }
}
