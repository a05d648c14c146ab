package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * One page of the user's activities (GarminStorageHelper.loadActivitiesPage) has arrived: it goes
 * back to the helper as the next page, with the same query and fromUpdate carried on.
 */
public final class PageSuccessListener implements OnSuccessListener {
    public final GarminStorageHelper helper;
    public final CollectionReference query;
    public final boolean fromUpdate;

    public PageSuccessListener(GarminStorageHelper helper, CollectionReference query, boolean fromUpdate) {
        this.helper = helper;
        this.query = query;
        this.fromUpdate = fromUpdate;
    }

    @Override
    public void onSuccess(Object result) {
        helper.loadActivitiesPage((QuerySnapshot) result, query, fromUpdate, true);
    }
}
