/*
 * Lifecycle observer for a Vin instance that logs each event under "VinApplication". On destroy it
 * also takes the database handler offline, shuts down the batch writer and unbinds the bound
 * service.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import es.zalreto.xproject.Vin;

public final class VinLifecycleObserver implements DefaultLifecycleObserver {

    public final Vin vin;

    public VinLifecycleObserver(Vin vin) {
        this.vin = vin;
    }

    @Override
    public final void onPause(LifecycleOwner event4) {
        ActivityBoxHelper.logDebug("VinApplication", "onPause ");
    }

    @Override
    public final void onResume(LifecycleOwner event4) {
        ActivityBoxHelper.logDebug("VinApplication", "onResume ");
    }

    @Override
    public final void onCreate(LifecycleOwner event4) {
        // The create log also records whether AuthHelper reports an unverified user.
        ActivityBoxHelper.logDebug("VinApplication", "onCreate observer " + AuthHelper.hasUnverifiedUser());
    }

    @Override
    public final void onDestroy(LifecycleOwner event4) {
        ActivityBoxHelper.logDebug("VinApplication", "onDestroy ");
        // Teardown order: database offline, then batch writer shutdown, then the service unbind.
        DatabaseHandler.getInstance().goOffline();
        BatchWriter.getInstance().shutdown();
        boolean firstRun = Vin.firstRun;
        try {
            // Unbinds only when a binding is flagged. An exception is logged and not rethrown, so
            // the final "offline" log still runs.
            if (vin.serviceBound) {
                vin.unbindService(vin.serviceConnection);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "unable to unbind ", "VinApplication");
        }
        ActivityBoxHelper.logDebug("VinApplication", "offline ");
    }

    @Override
    public final void onStart(LifecycleOwner event4) {
        ActivityBoxHelper.logDebug("VinApplication", "onStart ");
    }

    @Override
    public final void onStop(LifecycleOwner event4) {
        ActivityBoxHelper.logDebug("VinApplication", "onStop ");
    }
}
