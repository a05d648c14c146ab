/*
 * Runs when an activity is created: it applies a Kotlin null check to the activity, reads
 * LifecycleReporter.initMarker, then passes the activity to LifecycleReporterInjector.injectInto.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallback extends ActivityLifecycleAdapter {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // reading the field initializes the reporter class
        int marker = LifecycleReporter.initMarker;
	    LifecycleReporterInjector.injectInto(activity);
    }
}
