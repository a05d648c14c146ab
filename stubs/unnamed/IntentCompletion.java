// Stand-in for firebase-messaging's FcmBroadcastProcessor continuation (firebase-messaging 24.1.0 is served, but FcmBroadcastProcessor's lambdas are package-private): the result of the service start is passed on.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class IntentCompletion implements Continuation {
    public final Context context;
    public final Intent intent;
    public final boolean z;

    public IntentCompletion(Context context, Intent intent, boolean z) {
        this.context = context;
        this.intent = intent;
        this.z = z;
    }

    @Override
    public Object then(Task task) {
        return task;
    }
}
