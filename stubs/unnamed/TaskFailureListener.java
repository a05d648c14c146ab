// Stand-in for firebase-database's App Check token-provider failure lambda (firebase-database and firebase-appcheck are not served): the failure goes to the token listener.
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public class TaskFailureListener implements OnFailureListener {
    public final ProfileFetchState listener;
    public final int kind;

    public TaskFailureListener(ProfileFetchState listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        listener.onError(e.getMessage());
    }
}
