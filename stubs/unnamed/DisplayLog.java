// Stand-in for firebase-inappmessaging-display's logging (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

import android.util.Log;

public final class DisplayLog {
    public static void logInfo(String message) {
        Log.i("FIAM.Display", message);
    }

    public static void trace() {
    }
}
