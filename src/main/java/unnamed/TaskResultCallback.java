/*
 * Turns a map-shaped reply into a Play services task outcome. A status "s" equal to "ok" completes
 * the task with the value under "d". Any other status fails the task, using "d" as the message.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public final class TaskResultCallback implements MapResultListener {
    public final TaskCompletionSource task;

    public TaskResultCallback(TaskCompletionSource taskCompletionSource) {
        this.task = taskCompletionSource;
    }

    @Override
    public final void onResult(Map map) {
        String str = (String) map.get("s");
        // A missing "s" key throws NullPointerException here, leaving the task incomplete.
        boolean equals = str.equals("ok");
        TaskCompletionSource taskCompletionSource = this.task;
        if (equals) {
            taskCompletionSource.setResult(map.get("d"));
        } else {
            taskCompletionSource.setException(new Exception((String) map.get("d")));
        }
    }
}
