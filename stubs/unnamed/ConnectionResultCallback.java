// Stand-in for remote config's realtime connection result step (firebase-config (remote config) is not served).
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class ConnectionResultCallback implements Continuation {
    public final int kind;
    public final Object client;
    public final Task connectionTask;

    public ConnectionResultCallback(int kind, Object client, Task connectionTask) {
        this.kind = kind;
        this.client = client;
        this.connectionTask = connectionTask;
    }

    @Override
    public Object then(Task task) {
        return null;
    }
}
