package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The signed-in user read back from the database after an update (kind 0, DatabaseHandler's FTP
 * update): the stored user, with its settings, becomes the local one.
 */
public final class UserReadCallback implements OnSuccessListener<DataSnapshot> {
    public final int kind;

    public UserReadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(DataSnapshot snapshot) {
        User stored = snapshot == null ? null : snapshot.getValue(User.class);
        if (stored == null) {
            ActivityBoxHelper.logDebug("DatabaseHandler", "user not found after update");
            return;
        }
        if (stored.getSettings() == null) {
            stored.setSettings(PreferencesHelper.getInstance().getSettings());
        }
        PreferencesHelper.getInstance().setUpdatePreferences(stored, stored.getSettings());
    }
}
