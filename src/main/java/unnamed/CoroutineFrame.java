package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;

/**
 * Listener on the signed-in user's node of the Realtime Database (DatabaseHandler's
 * userEventListener, kind 22): once the user's data is there, it becomes the stored user (with the
 * node's key as its uuid; a node without settings keeps the local ones) and the start-up tasks run
 * for the screen held in activity. A new user has no node: the stored user takes the account's uid
 * and its e-mail, as the sign-in forms store it (User.getName falls back to the e-mail's local part
 * until a name is set), and is written there, which brings this listener back with the node. A
 * stored user of another account (the one who signed out) is not carried over: the new user starts
 * from a new one, with none of its name, body data or settings.
 */
public final class CoroutineFrame implements ValueEventListener {
    public final int kind;
    public final DatabaseHandler owner;
    public final WeakReference activity;

    public CoroutineFrame(int kind, DatabaseHandler owner, WeakReference activity) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        if (snapshot == null || !snapshot.exists()) {
            User user = preferences.getUser();
            if (user.getUuid() != null && !user.getUuid().equals(owner.auth.getCurrentUser().getUid())) {
                preferences.remove("user"); // the signed-out user's: the new user starts from a new one
                preferences.init(preferences.getContext());
                user = preferences.getUser();
            }
            user.setUuid(owner.auth.getCurrentUser().getUid());
            user.setGoogleEmail(owner.auth.getCurrentUser().getEmail());
            owner.writeUser();
            return;
        }
        User stored = snapshot.getValue(User.class);
        stored.setUuid(snapshot.getKey());
        preferences.setUpdatePreferences(stored, stored.getSettings() != null ? stored.getSettings() : preferences.getSettings());
        DatabaseHandler.startTasks(owner, activity);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        ActivityBoxHelper.logError("DatabaseHandler", "user listener cancelled " + error);
    }
}
