// Stand-in for firebase-crashlytics' task await helper (not served): waits for a Task off the main thread.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

public final class TaskAwaiter {
    public static Object await(Task task) throws Exception {
        return Tasks.await(task, 4, TimeUnit.SECONDS);
    }
}
