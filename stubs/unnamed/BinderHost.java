// Stand-in for Play Core review's internal service connection manager (no public API): the logger, handler and pending tasks its callers reach.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

public class BinderHost {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource> pendingTasks = new HashSet<>();
    public final BinderLogger logger = new BinderLogger("PlayCore");
    private Handler handler;

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
