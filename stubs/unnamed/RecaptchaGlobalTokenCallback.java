// Stand-in for firebase-auth's continuation that retries a credential task with a reCAPTCHA token when the
// server asks for one (firebase-auth is not served): the stand-in FirebaseAuth never asks, so the task is
// passed on as it is.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

public class RecaptchaGlobalTokenCallback implements Continuation<Object, Task> {
    public final int kind;
    public String email;
    public RecaptchaState state;
    public RecaptchaAction action;
    public FirebaseAuth auth;
    public FirebaseAuthGlobalRecaptchaVerify chain;

    public RecaptchaGlobalTokenCallback(int kind) {
        this.kind = kind;
    }

    public RecaptchaGlobalTokenCallback(String email, RecaptchaState state, RecaptchaAction action, FirebaseAuthGlobalRecaptchaVerify chain) {
        this(0);
        this.email = email;
        this.state = state;
        this.action = action;
        this.chain = chain;
    }

    @Override
    public Task then(Task<Object> task) {
        return task;
    }
}
