// Stand-in for firebase-crashlytics' worker queue (not served): runs a crash task at once and answers with
// its finished Task.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CrashTaskQueue {
    public Task submit(Runnable task) {
        try {
            task.run();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
