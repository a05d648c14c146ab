package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * Success listener of DatabaseHandler.readUser after a local change to the user: the stored user
 * is read back, the changed value is put on it and the user is written again. Kind 3 carries the
 * vault refresh time, kind 5 the Strava athlete id.
 */
public final class UserSyncRequest implements OnSuccessListener<DataSnapshot> {
    public final Object handler;
    public final User user;
    public final int kind;

    public UserSyncRequest(Object handler, User user, int kind) {
        this.handler = handler;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void onSuccess(DataSnapshot snapshot) {
        try {
            User stored = snapshot.getValue(User.class);
            User local = PreferencesHelper.getInstance().getUser();
            if (stored != null && local != null && user.getUuid() != null && user.getUuid().equals(local.getUuid())) {
                if (kind == 3) {
                    local.setVaultLastRefresh(user.getVaultLastRefresh());
                } else if (kind == 5) {
                    local.setStravaId(user.getStravaId());
                }
            }
            DatabaseHandler.getInstance().writeUser();
        } catch (Exception e) {
            ErrorLogger.logError(e, "unable to sync user " + kind, "UserSyncRequest");
        }
    }
}
