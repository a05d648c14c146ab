/*
 * Turns a dialog button click into a choice based on the fixed action index. Actions 0 to 2 each
 * pass their own option value to DialogHelper.selectOption. Any other action is checked against
 * premium or beer status first.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

public final class DialogButtonListener implements android.view.View.OnClickListener {
    public final int action;
    public final BaseActivity activity;
    public final AlertDialog dialog;

    public DialogButtonListener(BaseActivity activity, AlertDialog dialog, int i) {
        this.action = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DialogHelper.selectOption(activity, dialog, -31);
                return;
            case 1:
                DialogHelper.selectOption(activity, dialog, -9);
                return;
            case 2:
                DialogHelper.selectOption(activity, dialog, 8);
                return;
            default:
                // Without that status, the premium prompt is shown and this code dismisses the
                // dialog itself. Otherwise, option 0 goes through the helper.
                if (!PreferencesHelper.getInstance().isPremiumOrBeer()) {
                    DialogHelper.showPremiumRequired(activity, 1);
                    dialog.dismiss();
                    return;
                } else {
                    DialogHelper.selectOption(activity, dialog, 0);
                    return;
                }
        }
    }
}
