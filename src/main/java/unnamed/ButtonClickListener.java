package unnamed;

import android.content.Intent;
import android.view.View;

import es.zalreto.xproject.activity.Activity_MisterVin;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.Activity_Settings;

/**
 * The four buttons of the Mister Vin session screen: 0 closes it (asking first, as back does),
 * 1 opens the advanced (screen and device) settings, 2 the sensor search, 3 the app settings.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Activity_MisterVin activity;
    public final int kind;

    public ButtonClickListener(Activity_MisterVin activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ToastHelper.playClick(activity);
        switch (kind) {
            case 0:
                activity.handleBackPress();
                return;
            case 1:
                activity.startActivity(new Intent(activity, Activity_Plumbing.class));
                return;
            case 2: {
                Intent intent = new Intent(activity, Activity_MultiDeviceSearch.class);
                intent.putExtra("NAVIGATION_COMPONENT", "NAVIGATION_COMPONENT");
                activity.startActivity(intent);
                return;
            }
            default:
                activity.startActivity(new Intent(activity, Activity_Settings.class));
        }
    }
}
