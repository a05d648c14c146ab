/*
 * Writes IntervalsEventBox entities to the ObjectBox store, using property ids cached from
 * IntervalsEventBox_. Both strings and all three long fields fit into one collect call, which
 * therefore opens and completes the put. The id the store returns is stored back into the entity.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class IntervalsEventBoxCursor extends Cursor<IntervalsEventBox> {
  private static final IntervalsEventBox_.IntervalsEventBoxIdGetter ID_GETTER = IntervalsEventBox_.__ID_GETTER;

  private static final int __ID_intervalsId = IntervalsEventBox_.intervalsId.id;
  private static final int __ID_startDate = IntervalsEventBox_.startDate.id;
  private static final int __ID_timestamp = IntervalsEventBox_.timestamp.id;
  private static final int __ID_uuid = IntervalsEventBox_.uuid.id;
  private static final int __ID_fileName = IntervalsEventBox_.fileName.id;

  public IntervalsEventBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, IntervalsEventBox_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(IntervalsEventBox entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(IntervalsEventBox entity) {
    String uuid = entity.uuid;
    // Null strings are sent with id 0 so their slots are skipped; fileName is handled the same way
    // below.
    int __id4 = uuid != null ? __ID_uuid : 0;
    String fileName = entity.fileName;
    int __id5 = fileName != null ? __ID_fileName : 0;

    // A single call flagged FIRST | COMPLETE carries uuid, fileName, intervalsId, startDate and
    // timestamp. The remaining 0 pairs are padding. Assigning the result to entity.id makes later
    // puts update the same record.
    return entity.id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
            __id4, uuid, __id5, fileName, 0, null, 0, null,
            __ID_intervalsId, entity.intervalsId,
            __ID_startDate, entity.startDate,
            __ID_timestamp, entity.timestamp,
            0, 0,
            0, 0,
            0, 0,
            0, (float) 0,
            0, (double) 0);
  }

  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<IntervalsEventBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new IntervalsEventBoxCursor(tx, cursor, boxStore);
    }
  }
}
