// Stand-in for play-services-base's connection-error resolution callback (play-services-base is served, but its error-resolution helpers are R8-named and package-private): whether it still
// resolves, its lifecycle host, the availability helper and the pending result.
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.atomic.AtomicReference;

public class ErrorDialogFragment {
    public boolean shouldResolve;
    public LifecycleHost mLifecycleFragment = new LifecycleHost();
    public DefaultLifecycle availability = new DefaultLifecycle();
    public final AtomicReference pendingResult = new AtomicReference();
    public Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void onResolutionFailure(ConnectionResult result, int clientId) {
    }
}
