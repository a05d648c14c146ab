// Stand-in for firebase-messaging's dispatch continuations (firebase-messaging 24.1.0 is served, but FcmBroadcastProcessor's lambdas are package-private): the dispatch result becomes -1, the code for "handed to the service".
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class TaskContinuation implements Continuation {
    public final int kind;

    public TaskContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return -1;
    }
}
