package unnamed;

import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox_;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * The perceived effort and fatigue the user gives an activity (PerceivedEffortBeanBox, one per
 * activity start and user).
 */
public final class PerceivedEffortStore {

    private PerceivedEffortStore() {
    }

    /**
     * Stores effort and fatigue for the activity that started at startDate, replacing what was
     * stored for it; timestamp is when they were given. Failures are reported, not thrown.
     */
    public static void save(long startDate, int effort, int fatigue, long timestamp) {
        try {
            String uuid = PreferencesHelper.getInstance().getUuid();
            Box<PerceivedEffortBeanBox> box = ObjectBoxManager.database.boxFor(PerceivedEffortBeanBox.class);
            QueryBuilder<PerceivedEffortBeanBox> builder = box.query();
            builder.equal(PerceivedEffortBeanBox_.startDate, startDate);
            builder.equal(PerceivedEffortBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
            Query<PerceivedEffortBeanBox> query = builder.build();
            List<PerceivedEffortBeanBox> found = query.find();
            query.close();
            PerceivedEffortBeanBox entry = found.isEmpty() ? new PerceivedEffortBeanBox(uuid, startDate, effort, fatigue) : found.get(0);
            entry.effort = effort;
            entry.fatigue = fatigue;
            entry.timestamp = timestamp;
            box.put(entry);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
