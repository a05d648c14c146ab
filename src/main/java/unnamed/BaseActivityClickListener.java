/*
 * Click listener bound to one BaseActivity, with an action code fixed at construction. Each click
 * dispatches on that code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import es.zalreto.xproject.activity.Activity_Menu;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

public final class BaseActivityClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 shows help and 1 opens the menu. Any other code shows the not-ready message.
        switch (action) {
            case 0:
                activity.showHelp();
                break;
            case 1:
                // Starts the menu on top of the current activity, which is not finished.
                activity.startActivity(new Intent(activity, Activity_Menu.class));
                break;
            default:
                // Any code other than 0 or 1, negative ones included, ends up here.
                DialogHelper.showMessage(activity, activity.getString(R.string.not_ready_yet));
                break;
        }
    }
}
