/*
 * Writes PerceivedEffortBeanBox objects to an ObjectBox store. The Factory builds the cursor for a
 * transaction, and put sends every stored value in one native collect call, labelled with property
 * ids taken from PerceivedEffortBeanBox_.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor class for {@link PerceivedEffortBeanBox}.
 *
 */
public final class PerceivedEffortBeanBoxCursor extends Cursor<PerceivedEffortBeanBox> {

  private static final PerceivedEffortBeanBox_.PerceivedEffortBeanBoxIdGetter ID_GETTER = PerceivedEffortBeanBox_.__ID_GETTER;

  // Property IDs as defined in the schema:
  private static final int __ID_uuid = PerceivedEffortBeanBox_.uuid.id;
  /**
   * These are cached once from PerceivedEffortBeanBox_ when the class loads, and put uses them to
   * label each value.
   */
  private static final int __ID_startDate = PerceivedEffortBeanBox_.startDate.id;
  private static final int __ID_effort = PerceivedEffortBeanBox_.effort.id;
  private static final int __ID_fatigue = PerceivedEffortBeanBox_.fatigue.id;
  private static final int __ID_timestamp = PerceivedEffortBeanBox_.timestamp.id;

  public PerceivedEffortBeanBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, PerceivedEffortBeanBox_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(PerceivedEffortBeanBox entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(PerceivedEffortBeanBox entity) {
    // A null uuid is paired with id 0, so the collect call leaves it out.
    String uuid = entity.uuid;
    int __id2 = uuid != null ? __ID_uuid : 0;

    // Every value fits in one call, so it is flagged both first and complete. The call carries one
    // string, startDate and timestamp in long slots, and effort and fatigue in int slots, and pads
    // the remaining slots with id 0.
    long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, uuid, 0, null, 0, null, 0, null, __ID_startDate, entity.startDate, __ID_timestamp, entity.timestamp, __ID_effort, entity.effort, __ID_fatigue, entity.fatigue, 0, 0, 0, 0, 0, 0, 0, 0);
    // The returned id is stored on the entity, so a later put of the same object updates that
    // record.
    entity.id = __assignedId;

    return __assignedId;
  }

  public static final class Factory implements CursorFactory<PerceivedEffortBeanBox> {
    @Override
    public Cursor<PerceivedEffortBeanBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new PerceivedEffortBeanBoxCursor(tx, cursor, boxStore);
    }
  }
}
