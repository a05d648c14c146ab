/*
 * Runnable posted for a multi-device search screen, where mode picks the action on run.
 */
package unnamed;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;

public final class DelayedSearchTask implements Runnable {
    public final int mode;
    
    public final Activity_MultiDeviceSearch activity;

    public DelayedSearchTask(Activity_MultiDeviceSearch activity, int taskMode) {
        super();
        this.mode = taskMode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 posts a mode-1 task on handler4 30 seconds later, but only while the screen
            // is still scanning; otherwise it does nothing.
            case 0:
                if (this.activity.scanning) {
                    this.activity.handler4.postDelayed(new DelayedSearchTask(this.activity, 1), 30000L);
                    return;
                }
                return;
            // Every other mode selects the workout_test20_nav_item_ae entry in the bottom
            // navigation.
            default:
                this.activity.bottomNavigation.setSelectedItemId(R.id.workout_test20_nav_item_ae);
                return;
        }
    }
}
