package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.lang.ref.WeakReference;

/**
 * Listener on the signed-in user's node of the Realtime Database (DatabaseHandler's
 * userEventListener, kind 22): once the user's data is there, the start-up tasks run for the
 * screen held in activity.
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
        // A missing node means the user is not written yet; the tasks wait for it.
        if (snapshot == null || !snapshot.exists()) {
            return;
        }
        DatabaseHandler.startTasks(owner, activity);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        ActivityBoxHelper.logError("DatabaseHandler", "user listener cancelled " + error);
    }
}
