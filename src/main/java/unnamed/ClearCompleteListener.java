/*
 * Counts finished storage tasks and, once the count reaches the expected total, finishes the sync.
 * It dismisses the progress dialog, sets Vin.resumeReady, calls setVaultLastRefresh, deletes the
 * listed old local files, and shows a still-open activity a message with the count before asking
 * it to reload its data. The tally lives on the StorageHelper, so listeners that share one helper
 * add to the same total.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ClearCompleteListener implements OnCompleteListener {
    public final StorageHelper state;
    public final int expectedCount;
    public final WeakReference activityRef;

    public ClearCompleteListener(StorageHelper state, int expectedCount, WeakReference activityRef) {
        this.state = state;
        this.expectedCount = expectedCount;
        this.activityRef = activityRef;
    }

    @Override
    public final void onComplete(Task task) {
        StorageHelper state = this.state;
        // Only the completion that makes the sum exactly equal the expected count runs the finish
        // work; with expectedCount 5 and downloadCount 3, the second completion gives 2 + 3 = 5
        // and any later one overshoots.
        if (++state.oldFilesToDelete + state.downloadCount == this.expectedCount) {
            if (state.dialog != null) {
                state.dialog.dismissProgress();
            }

            Vin.resumeReady = true;
            FavoritesHelper.getInstance().setVaultLastRefresh();
            if (!state.oldFiles.isEmpty()) {
                ActivityBoxHelper.logDebug("StorageHelper", "borrando antiguos " + state.oldFiles.size());
                for (String fileName : (ArrayList<String>) state.oldFiles) {
                    String localPath = state.localPath;
                    ActivityBoxHelper.logDebug("StorageHelper", "borrando " + localPath + fileName);
                    new File(ErrorReporter.joinPath(localPath, fileName)).delete();
                }
            }

            Reference activityRef = this.activityRef;
            // The activity is held weakly, so it may already be collected or finishing; in either
            // case no message or reload is attempted.
            if (activityRef != null && activityRef.get() != null && !((BaseActivity) activityRef.get()).isFinishing()) {
                String contentType = state.vaultId;
                // Only the workouts and plans vault ids, matched ignoring case, get a message; any
                // other id goes straight to onDataLoaded.
                if ("workouts".equalsIgnoreCase(contentType)) {
                    DialogHelper.showMessage((Activity) activityRef.get(),
                            String.format(((BaseActivity) activityRef.get()).getString(R.string.clear_complete_listener_message_145),
                                    Integer.valueOf(state.oldFilesToDelete)));
                } else if ("plans".equalsIgnoreCase(contentType)) {
                    DialogHelper.showMessage((Activity) activityRef.get(),
                            String.format(((BaseActivity) activityRef.get()).getString(R.string.clear_complete_listener_message),
                                    Integer.valueOf(state.oldFilesToDelete)));
                }

                ((BaseActivity) activityRef.get()).onDataLoaded();
            }
        }
    }
}
