// Stand-in for FirebaseUI auth 0.x's (not served here) end of a sign-in flow (AuthSuccessListener's default kind):
// there are no credentials to save, so the screen ends as signed in.
package unnamed;

import android.app.Activity;

import com.firebase.ui.auth.ui.FlowParameters;
import com.google.firebase.auth.FirebaseUser;

public final class ConfigConstants {
    private ConfigConstants() {
    }

    /** Ends the flow's screen with RESULT_OK for user (the stand-in keeps no credential: password is unused). */
    public static void launch(Activity activity, int requestCode, FlowParameters flowParameters, FirebaseUser user, String email, String password) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
