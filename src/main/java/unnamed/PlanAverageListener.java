package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

/**
 * Read of a plan's averages document (appreciations/averages/plans/<plan>) before a rating is
 * counted in it: with add set the rating joins the average, otherwise it is taken out of it. The
 * document keeps the "average" that AppreciationsHelper stores as the plan score, and the
 * "count" of ratings it averages.
 */
public final class PlanAverageListener implements OnSuccessListener<DocumentSnapshot> {
    public final float rating;
    public final boolean add;
    public final DocumentReference reference;
    public final String plan;

    public PlanAverageListener(float rating, boolean add, DocumentReference reference, String plan) {
        this.rating = rating;
        this.add = add;
        this.reference = reference;
        this.plan = plan;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        double average = 0;
        long count = 0;
        if (snapshot != null && snapshot.exists()) {
            Number a = (Number) snapshot.get("average");
            Number c = (Number) snapshot.get("count");
            average = a == null ? 0 : a.doubleValue();
            count = c == null ? 0 : c.longValue();
        }
        double sum = average * count + (add ? rating : -rating);
        count += add ? 1 : -1;
        Map<String, Object> values = new HashMap<>();
        values.put("average", count > 0 ? sum / count : 0.0);
        values.put("count", Math.max(count, 0));
        ActivityBoxHelper.logDebug("AppreciationDAO", "average of " + plan + " " + values);
        reference.set(values);
    }
}
