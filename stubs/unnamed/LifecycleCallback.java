// Stand-in for the lifecycle callbacks of androidx.core's ActivityRecreator (served, package-private): the activity being recreated.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the activity being recreated; every callback here is empty, unlike androidx.core's, which
 * track that activity's lifecycle.
 */
public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public Object activity;

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }

    public LifecycleCallback() {
    }

    public LifecycleCallback(Activity activity) {
        this.activity = activity;
    }
}
