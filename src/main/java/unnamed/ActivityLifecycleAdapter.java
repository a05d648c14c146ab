/*
 * Supplies do-nothing handlers for all seven activity lifecycle callbacks, so a subclass overrides
 * only the ones it needs before being registered with the Application. Each handler only rejects a
 * null activity, or a null saved-state bundle where one is checked, through Kotlin's parameter
 * null checks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Empty base class for listeners that want to listen to the core callbacks of Activities with
 * {@link Application#registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks)}
 */
public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the activity is checked here, because the platform passes a null savedInstanceState
        // when there is no earlier state to restore. A subclass that overrides without calling
        // super loses this check.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Unlike savedInstanceState in onActivityCreated, outState is required to be non-null, so
        // a null bundle throws.
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
