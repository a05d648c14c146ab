/*
 * Writes FtpHistoryBeanBox entities to the ObjectBox store, using property ids cached from
 * FtpHistoryBeanBox_. Only uuid, timestamp and type are written, so a single collect call both
 * opens and completes the put. The returned id is written back into the entity.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class FtpHistoryBeanBoxCursor extends Cursor<FtpHistoryBeanBox> {
  private static final FtpHistoryBeanBox_.FtpHistoryBeanBoxIdGetter ID_GETTER = FtpHistoryBeanBox_.__ID_GETTER;

  private static final int __ID_uuid = FtpHistoryBeanBox_.uuid.id;
  private static final int __ID_type = FtpHistoryBeanBox_.type.id;
  private static final int __ID_timestamp = FtpHistoryBeanBox_.timestamp.id;

  public FtpHistoryBeanBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FtpHistoryBeanBox_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(FtpHistoryBeanBox entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(FtpHistoryBeanBox entity) {
    String uuid = entity.uuid;
    // A null uuid is sent with id 0 so its slot is skipped.
    int __id2 = uuid != null ? __ID_uuid : 0;

    // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE makes this one call the whole put. Pairs with id 0 are
    // unused padding.
    return entity.id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
            __id2, uuid, 0, null, 0, null, 0, null,
            __ID_timestamp, entity.timestamp,
            __ID_type, entity.type,
            0, 0,
            0, 0,
            0, 0,
            0, 0,
            0, (float) 0,
            0, (double) 0);
  }

  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<FtpHistoryBeanBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new FtpHistoryBeanBoxCursor(tx, cursor, boxStore);
    }
  }
}
