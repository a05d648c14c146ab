package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox;

/**
 * Kind 0: a user's statistics document (users/{uuid}/files/statistics) was read and is kept
 * locally under that user's uuid. Kind 1: the intervals events change time was written.
 */
public final class StatisticsListener implements OnSuccessListener {
    public final int kind;

    public StatisticsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                DocumentSnapshot document = (DocumentSnapshot) result;
                if (document == null || !document.exists()) {
                    ActivityBoxHelper.logDebug("FirestoreCoachedDAO", "no statistics");
                    return;
                }
                StatisticsBean statistics = document.toObject(StatisticsBean.class);
                // users/{uuid}/files/statistics: the user document is the grandparent.
                String uuid = document.getReference().getParent().getParent().getId();
                ObjectBoxManager.database.boxFor(StatisticsBeanBox.class).put(new StatisticsBeanBox(uuid, statistics));
                return;
            }
            default:
                ActivityBoxHelper.logDebug("FirestoreIntervalsDAO", "intervals events changes updated");
        }
    }
}
