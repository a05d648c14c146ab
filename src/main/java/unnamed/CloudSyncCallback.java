package unnamed;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * End of the sync adapter's Vin cloud update (kind 7): once the user's recent activities are in,
 * Intervals.icu and Strava are synced from the time the launcher asked for (STRAVASYNC_TIME_AFTER,
 * 0 for the stored marks), provided the same user is still signed in.
 */
public final class CloudSyncCallback implements OnCompleteListener {
    public final StravaSyncAdapter adapter;
    public final String userId;
    public final Bundle extras;
    public final ContentProviderClient provider;
    public final int kind;

    public CloudSyncCallback(StravaSyncAdapter adapter, String userId, Bundle extras, ContentProviderClient provider, int kind) {
        this.adapter = adapter;
        this.userId = userId;
        this.extras = extras;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            ActivityBoxHelper.logWarning("StravaSyncAdapter", "updateFromVinCloud failed " + task.getException());
        }
        if (userId == null || !userId.equals(AuthHelper.getCurrentUserUid())) {
            ActivityBoxHelper.logWarning("StravaSyncAdapter", "not same user, cancel sync.");
            return;
        }
        long timeAfter = extras == null ? 0L : extras.getLong("STRAVASYNC_TIME_AFTER", 0L);
        new StravaIntervalsSyncTask(adapter.getContext(), provider, new ContentValues(), timeAfter).execute2(new String[0]);
    }
}
