/*
 * Pairs an Intent with its own new TaskCompletionSource, created per holder, whose task can be
 * completed later.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentTaskHolder {
    public final TaskCompletionSource completionSource;
    public final Intent intent;

    public IntentTaskHolder(Intent intent) {
        this.completionSource = new TaskCompletionSource();
        this.intent = intent;
    }
}
