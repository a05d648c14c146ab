package unnamed;

import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox_;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * The signed-in user's perceived effort and fatigue of a day, kept in ObjectBox: one row per user
 * and day start, replaced by each new save.
 */
public final class PerceivedEffortStore {

    public static void save(long startDate, int effort, int fatigue, long timestamp) {
        String uuid = PreferencesHelper.getInstance().getUuid();
        Box<PerceivedEffortBeanBox> box = ObjectBoxManager.database.boxFor(PerceivedEffortBeanBox.class);
        QueryBuilder<PerceivedEffortBeanBox> qb = box.query();
        qb.equal(PerceivedEffortBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
        qb.equal(PerceivedEffortBeanBox_.startDate, startDate);
        Query<PerceivedEffortBeanBox> q = qb.build();
        List<PerceivedEffortBeanBox> stored = q.find();
        q.close();
        PerceivedEffortBeanBox entry = new PerceivedEffortBeanBox(uuid, startDate, effort, fatigue);
        entry.timestamp = timestamp;
        if (!stored.isEmpty()) {
            entry.id = stored.get(0).id;
        }
        box.put(entry);
    }
}
