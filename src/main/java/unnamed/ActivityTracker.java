package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Foreground detection of TypedHolder's connectivity monitor (kind 6): the first activity created or started
 * after the app went to the background (backgrounded set by ComponentTracker) tells the monitor the app is in
 * the foreground again.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final TypedHolder monitor;
    public final AtomicBoolean backgrounded;

    public ActivityTracker(TypedHolder monitor, AtomicBoolean backgrounded) {
        this.monitor = monitor;
        this.backgrounded = backgrounded;
    }

    private void foreground() {
        if (backgrounded.compareAndSet(true, false)) {
            monitor.onForeground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        foreground();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foreground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
