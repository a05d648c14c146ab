package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.objectbox.model.LambertBox;
import es.zalreto.xproject.preferences.FavoritesHelper;

import io.objectbox.Box;

import java.util.ArrayList;

/**
 * The user's Lambert tests created since the last "lambert" refresh (FirestoreDao.fetchLambertList):
 * with lambertForDownload (the user document exists) each test not yet on this device is stored
 * in the local box; the refresh time is stamped, the progress closed and the list reloaded.
 */
public final class LambertSuccessListener implements OnSuccessListener {
    public final boolean lambertForDownload;
    public final Activity_LambertList activity;
    public final TaggedValue3 progress;

    public LambertSuccessListener(boolean lambertForDownload, Activity_LambertList activity, TaggedValue3 progress) {
        this.lambertForDownload = lambertForDownload;
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onSuccess(Object result) {
        QuerySnapshot snapshot = (QuerySnapshot) result;
        try {
            if (lambertForDownload && snapshot != null) {
                Box<LambertBox> box = ObjectBoxManager.database.boxFor(LambertBox.class);
                ArrayList<LambertBox> local = CollectKt.getLambertItems(es.zalreto.xproject.preferences.PreferencesHelper.getInstance().getUuid());
                for (QueryDocumentSnapshot document : snapshot) {
                    LambertValues values = document.toObject(LambertValues.class);
                    if (values == null) {
                        continue;
                    }
                    boolean stored = false;
                    for (LambertBox item : local) {
                        if (item.timeCreated == values.timeCreated) {
                            stored = true;
                            break;
                        }
                    }
                    if (!stored) {
                        box.put(new LambertBox(values));
                    }
                }
            }
            FavoritesHelper.getInstance().setLastRefresh("lambert");
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        if (progress != null) {
            progress.dismissProgress();
        }
        activity.onDataLoaded();
    }
}
