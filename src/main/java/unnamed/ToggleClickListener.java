/*
 * Click listener that shows the main_toast raw resource through ToastHelper and then flips one
 * boolean on its owner. classId 0 flips modeFlag; any other value flips alternateHeartRateView.
 */
package unnamed;

import android.view.View;
import es.zalreto.xproject.R;

public final class ToggleClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final ViewOwner owner;

    public ToggleClickListener(ViewOwner devicesReceiverBase, int classId) {
        this.$r8$classId = classId;
        this.owner = devicesReceiverBase;
    }

    @Override
    public final void onClick(View view) {
        if (this.$r8$classId == 0) {
            ViewOwner devicesReceiverBase = this.owner;
            // Uses the application context, so the toast does not hold on to the activity; it is
            // shown before the flag flips.
            ToastHelper.getInstance().showToast(devicesReceiverBase.activity.getApplicationContext(), R.raw.main_toast);
            devicesReceiverBase.modeFlag = !devicesReceiverBase.modeFlag;
        } else {
            ViewOwner devicesReceiverBase = this.owner;
            ToastHelper.getInstance().showToast(devicesReceiverBase.activity.getApplicationContext(), R.raw.main_toast);
            devicesReceiverBase.alternateHeartRateView = !devicesReceiverBase.alternateHeartRateView;
        }
    }
}
