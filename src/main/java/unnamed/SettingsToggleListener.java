/*
 * Checked-change listener that serves two screens, chosen by kind. Kind 0, on
 * Activity_AccountDeletion, sets or clears a scheduled deletion date, shows or hides the deletion
 * layout, and then saves the user through DatabaseHandler.readUser with a UserUpdateListener. Any
 * other kind, on Activity_Maps, maps each known switch id to a flag on maps.user. The alert switch
 * also enables or disables the threshold field. DialogClickListener3 copies these flags into
 * Activity_Maps.myLocation when the location form is confirmed.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_AccountDeletion;
import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BaseActivity activity;
    /**
     * Holds the date label for kind 0 and the threshold EditText for the maps screen, where it is
     * cast back.
     */
    public final TextView view;

    public SettingsToggleListener(BaseActivity baseActivity, TextView textView, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.view = textView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        TextView view = this.view;
        BaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Activity_AccountDeletion deletion = (Activity_AccountDeletion) activity;
                if (isChecked) {
                    User user = deletion.user;
                    Calendar calendar = Calendar.getInstance();
                    // schedule the deletion 30 days from now
                    calendar.add(Calendar.DAY_OF_MONTH, 30);
                    user.setDeletionDate(calendar.getTimeInMillis());
                    DialogHelper.showToast(deletion,
                            deletion.getString(R.string.menu_message_12c, DateUtils.formatDate(deletion.user.getDeletionDate())));
                    deletion.setVisibilityById(R.id.deletionLayout, View.VISIBLE);
                    view.setText(DateUtils.formatDate(deletion.user.getDeletionDate()));
                } else {
                    // A deletion date of 0 means nothing is scheduled. The date label keeps its
                    // old text, but its layout is hidden.
                    deletion.user.setDeletionDate(0L);
                    DialogHelper.showToast(deletion, deletion.getString(R.string.settings_toggle_listener_toast));
                    deletion.setVisibilityById(R.id.deletionLayout, View.GONE);
                }
                // The save runs in both directions of the switch. It saves the user held by
                // PreferencesHelper.
                DatabaseHandler repository = DatabaseHandler.getInstance();
                User current = PreferencesHelper.getInstance().getUser();
                repository.readUser(current.getUuid(), new UserUpdateListener(repository, current, 11), null, null);
                return;
            }
            default: {
                Activity_Maps maps = (Activity_Maps) activity;
                EditText thresholdField = (EditText) view;
                if (isChecked) {
                    // Ids other than these four are ignored. Only the alert switch changes the
                    // threshold field, so the threshold can be edited only while alerts are on.
                    switch (button.getId()) {
                        case R.id.shareDistanceSwitch:
                            maps.user.setShareDistance(true);
                            break;
                        case R.id.shareEmailSwitch:
                            maps.user.setShareEmail(true);
                            break;
                        case R.id.mapsAlertSwitch:
                            maps.user.setMapsAlert(true);
                            thresholdField.setEnabled(true);
                            break;
                        case R.id.denyNotificationSwitch:
                            maps.user.setDenyNotification(true);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Mirrors the checked branch by clearing the same flag for each switch id.
                    switch (button.getId()) {
                        case R.id.shareDistanceSwitch:
                            maps.user.setShareDistance(false);
                            break;
                        case R.id.shareEmailSwitch:
                            maps.user.setShareEmail(false);
                            break;
                        case R.id.mapsAlertSwitch:
                            maps.user.setMapsAlert(false);
                            thresholdField.setEnabled(false);
                            break;
                        case R.id.denyNotificationSwitch:
                            maps.user.setDenyNotification(false);
                            break;
                        default:
                            break;
                    }
                }
                return;
            }
        }
    }
}
