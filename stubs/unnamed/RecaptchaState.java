// Stand-in for firebase-auth's reCAPTCHA state of a FirebaseAuth (firebase-auth is not served): the lock, the
// project's reCAPTCHA configuration (none is known here) and the token a password sign-in verifies with.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;

public class RecaptchaState {
    public final Object lock = new Object();
    public Object providers;

    /** No reCAPTCHA client runs here, so the token is null. */
    public Task verifyPassword(String email, Boolean forceRefresh, RecaptchaAction action) {
        return Tasks.forResult(null);
    }
}
