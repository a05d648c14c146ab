/*
 * Refreshes the video list as a background work task. It first removes the DAO's listeners. If the
 * local video list is empty, it resets the stored refresh time to zero so that a full reload
 * follows. The vinapp_tv collection is fetched when the stored refresh time is at or below the
 * video change time in preferences. Locally stored videos are cleared for users who are neither
 * premium nor beer, and finally queryList is run for the current user. Any exception is recorded
 * instead of being thrown.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.components.VinSimpleWorker;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.DateUtils;
import unnamed.ErrorReporter2;
import unnamed.FailureLogger;
import unnamed.FirestorePlayListDao;
import unnamed.SuccessHandler;
import unnamed.YoutubeVideoUtils;

public class FirestorePlayListDAO$VinappTVWorker extends VinSimpleWorker {

    public FirestorePlayListDAO$VinappTVWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {

        FirestorePlayListDao playListDao = FirestorePlayListDao.getInstance();
        try {
            playListDao.removeListeners();
            // An empty local list forces a full reload
            if (YoutubeVideoUtils.getVinappTvBoxes().isEmpty()) {
                // With the refresh time at zero, the comparison below fetches whenever the video
                // change time is zero or greater.
                FavoritesHelper.getInstance().setLastRefresh("vinapp_tv", 0L);
            }
            ActivityBoxHelper.log("FirestorePlayListDAO",
                    "getVideoDBChanges " + DateUtils.formatDate(PreferencesHelper.getInstance().getVideoDBChanges()));
            ActivityBoxHelper.log("FirestorePlayListDAO",
                    "getLastRefresh " + DateUtils.formatDate(FavoritesHelper.getInstance().getLastRefresh("vinapp_tv")));
            // Unlike a strict comparison, equal values still fetch: a refresh of 200 against
            // changes of 200 reloads, and only a refresh of 201 is treated as up to date.
            if (FavoritesHelper.getInstance().getLastRefresh("vinapp_tv")
                    <= PreferencesHelper.getInstance().getVideoDBChanges()) {
                ((FirebaseFirestore) playListDao.firestore).collection("vinapp_tv").orderBy("timeCreated", com.google.firebase.firestore.Query.Direction.DESCENDING).get()
                        .addOnFailureListener(new FailureLogger(16))
                        .addOnSuccessListener(new SuccessHandler(20));
            } else {
                ActivityBoxHelper.log("FirestorePlayListDAO", "video standard database is up to date");
            }
            // This clearing runs on every pass, whether or not a fetch was started above.
            if (!PreferencesHelper.getInstance().isPremiumOrBeer()) {
                YoutubeVideoUtils.clearBiketheWorld();
            }
            // The get above is asynchronous, so queryList runs while that fetch may still be
            // pending.
            playListDao.queryList(AuthHelper.getCurrentUserUid());
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }

    }

}
