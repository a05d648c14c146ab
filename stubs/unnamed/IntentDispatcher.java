// Stand-in for firebase-messaging's WithinAppServiceConnection (firebase-messaging 24.1.0 is served, but the service connection is package-private): nothing is bound, each dispatch completes at once.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class IntentDispatcher {
    public final Context context;

    public IntentDispatcher(Context context) {
        this.context = context;
    }

    public Task dispatch(Intent intent) {
        return Tasks.forResult(null);
    }
}
