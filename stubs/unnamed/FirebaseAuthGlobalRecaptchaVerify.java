// Stand-in for firebase-auth's continuation that turns a reCAPTCHA token into the caller's credential task
// (firebase-auth is not served): owner builds the task from the token.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class FirebaseAuthGlobalRecaptchaVerify implements Continuation<Object, Task> {
    public final int kind;
    public AuthHelper owner;

    public FirebaseAuthGlobalRecaptchaVerify(int kind) {
        this.kind = kind;
    }

    @Override
    public Task then(Task<Object> task) {
        return owner.createCredentialTask((String) task.getResult());
    }
}
