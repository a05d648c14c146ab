// Stand-in for FirebaseUI 0.x's SaveCredentialsActivity start helper as TaskCallback kind 0 calls it (FirebaseUI 0.x is not served): no credentials are saved here.
package unnamed;

import android.app.Activity;

import com.firebase.ui.auth.ui.FlowParameters;
import com.google.firebase.auth.FirebaseUser;

public class AnimationUtils3 {
    public static void startSaveCredentials(Activity activity, int requestCode, FlowParameters flowParameters, FirebaseUser user, String email, Object response) {
    }
}
