package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import es.zalreto.xproject.model.ThresholdBean;

import java.util.ArrayList;

/**
 * Reads the zone documents of a thresholds collection (users/{uid}/files/thresholds/power or hr,
 * one ThresholdBean per zone, as Activity_Thresholds writes them) from a finished query task.
 */
public final class ThresholdParser {

    /** The beans of the task's documents, in query order; an empty list when there are none. */
    public static ArrayList parse(Task task) {
        ArrayList<ThresholdBean> thresholds = new ArrayList<>();
        QuerySnapshot snapshot = (QuerySnapshot) task.getResult();
        if (snapshot != null) {
            for (QueryDocumentSnapshot document : snapshot) {
                ThresholdBean bean = document.toObject(ThresholdBean.class);
                if (bean != null) {
                    thresholds.add(bean);
                }
            }
        }
        return thresholds;
    }
}
