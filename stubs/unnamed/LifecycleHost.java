// Stand-in for play-services-base's lifecycle fragment (play-services-base is served, but its error-resolution helpers are R8-named and package-private): starts the resolution screen.
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class LifecycleHost {
    public Activity activity;

    public void startActivityForResult(Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
