// Stand-in for remote config's realtime connection step (firebase-config (remote config) is not served): after the installation token and id.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConnectionContinuation implements Continuation {
    public final Object client;
    public final Task tokenTask;
    public final Task idTask;
    public final int kind;

    public ConnectionContinuation(Object client, Task tokenTask, Task idTask, int kind) {
        this.client = client;
        this.tokenTask = tokenTask;
        this.idTask = idTask;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return Tasks.forResult(null);
    }
}
