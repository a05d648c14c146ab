// Stand-in for firebase-crashlytics' process-details provider as FileHandler's crash-files role reads it (firebase-crashlytics is not served): an empty name, so the fixed crashlytics files folder is used.
package unnamed;

import android.content.Context;

public class ProcessNameProvider {
    public static final ProcessNameProvider instance = new ProcessNameProvider();

    public Object load(Context context) {
        return new IdentifierResult();
    }
}
