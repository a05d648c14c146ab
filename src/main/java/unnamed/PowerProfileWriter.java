package unnamed;

import es.zalreto.xproject.objectbox.model.PowerProfileBeanBox;
import es.zalreto.xproject.objectbox.model.RecordBox;
import es.zalreto.xproject.objectbox.model.RecordBox_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

/**
 * Stores a multiplayer partaker's power profile, run in one transaction: the records stored for
 * the partaker under the profile's type are replaced by the profile's own, each pointed at the
 * partaker's row (the records findRecords/findRecord read back).
 */
public final class PowerProfileWriter implements Runnable {
    public final long partakerId;
    public final PowerProfileBeanBox profile;

    public PowerProfileWriter(long partakerId, PowerProfileBeanBox profile) {
        this.partakerId = partakerId;
        this.profile = profile;
    }

    @Override
    public void run() {
        Box<RecordBox> box = ObjectBoxManager.database.boxFor(RecordBox.class);
        QueryBuilder<RecordBox> queryBuilder = box.query();
        queryBuilder.equal(RecordBox_.parentId, partakerId);
        queryBuilder.equal(RecordBox_.parentType, (long) profile.type);
        Query<RecordBox> query = queryBuilder.build();
        query.remove();
        query.close();
        for (RecordBox record : profile) {
            record.parentId = partakerId;
            record.parentType = profile.type;
            record.id = 0L;
            record.id = box.put(record);
        }
    }
}
