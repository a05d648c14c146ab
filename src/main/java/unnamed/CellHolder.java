package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

/**
 * Runs once the signed-in user's token has been refreshed (AuthHelper.refreshUserToken): the
 * verification email goes out to the user, and the returned task tells whether it was sent.
 */
public final class CellHolder implements Continuation {
    public final FirebaseUser user;

    public CellHolder(FirebaseUser user) {
        this.user = user;
    }

    @Override
    public final Task then(Task task) {
        return this.user.sendEmailVerification();
    }
}
