/*
 * Writes MultiplayerSessionBox objects into an ObjectBox store through a native cursor handle. The
 * Factory builds the cursor for a given transaction. put spreads the entity's fields over three
 * collect calls that must run in order: the first carries PUT_FLAG_FIRST, the middle one no flag,
 * and the last PUT_FLAG_COMPLETE and returns the stored id. Every property id comes from
 * MultiplayerSessionBox_, so the two classes must agree on the schema.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor class for {@link MultiplayerSessionBox}.
 *
 */
public final class MultiplayerSessionBoxCursor extends Cursor<MultiplayerSessionBox> {

  /**
   * getId delegates to this getter, which reads the entity's public id field.
   */
  private static final MultiplayerSessionBox_.MultiplayerSessionBoxIdGetter ID_GETTER = MultiplayerSessionBox_.__ID_GETTER;

  // Property IDs as defined in the schema:
  private static final int __ID_userUuid = MultiplayerSessionBox_.userUuid.id;
  /**
   * These are cached once from MultiplayerSessionBox_ when the class loads. put passes them to
   * label each value it sends.
   */
  private static final int __ID_server = MultiplayerSessionBox_.server.id;
  private static final int __ID_client = MultiplayerSessionBox_.client.id;
  private static final int __ID_status = MultiplayerSessionBox_.status.id;
  private static final int __ID_workoutType = MultiplayerSessionBox_.workoutType.id;
  private static final int __ID_privateSession = MultiplayerSessionBox_.privateSession.id;
  private static final int __ID_password = MultiplayerSessionBox_.password.id;
  private static final int __ID_owner = MultiplayerSessionBox_.owner.id;
  private static final int __ID_ownerUuid = MultiplayerSessionBox_.ownerUuid.id;
  private static final int __ID_partaker = MultiplayerSessionBox_.partaker.id;
  private static final int __ID_name = MultiplayerSessionBox_.name.id;
  private static final int __ID_fileName = MultiplayerSessionBox_.fileName.id;
  private static final int __ID_userMax = MultiplayerSessionBox_.userMax.id;
  private static final int __ID_timestamp = MultiplayerSessionBox_.timestamp.id;
  private static final int __ID_sessionId = MultiplayerSessionBox_.sessionId.id;

  public MultiplayerSessionBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, MultiplayerSessionBox_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(MultiplayerSessionBox entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(MultiplayerSessionBox entity) {
    // Each string is paired with its property id, or with 0 when it is null. An id of 0 tells the
    // collect call to ignore that slot, so null strings are not written.
    String userUuid = entity.userUuid;
    int __id1 = userUuid != null ? __ID_userUuid : 0;
    String workoutType = entity.workoutType;
    int __id4 = workoutType != null ? __ID_workoutType : 0;
    String password = entity.password;
    int __id5 = password != null ? __ID_password : 0;
    String owner = entity.owner;
    int __id6 = owner != null ? __ID_owner : 0;
    String ownerUuid = entity.ownerUuid;
    int __id7 = ownerUuid != null ? __ID_ownerUuid : 0;
    String name = entity.name;
    int __id8 = name != null ? __ID_name : 0;
    String fileName = entity.fileName;
    int __id9 = fileName != null ? __ID_fileName : 0;
    String sessionId = entity.sessionId;
    int __id10 = sessionId != null ? __ID_sessionId : 0;
    String status = entity.status;
    int __id3 = status != null ? __ID_status : 0;

    // The first four strings open the put with PUT_FLAG_FIRST. The key is 0 because the object id
    // is only passed in the final call.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, userUuid, __id3, status, __id4, workoutType, __id5, password);
    // The middle batch has no flag, so it only adds the next four strings to the put already under
    // way.
    collect400000(cursor, 0, 0, __id6, owner, __id7, ownerUuid, __id8, name, __id9, fileName);

    // The final call passes entity.id and PUT_FLAG_COMPLETE. It adds sessionId, timestamp, userMax
    // and the four booleans, each sent as 1 or 0, so server true becomes 1. Every unused slot is
    // filled with id 0 and a null or 0 value.
    long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE, __id10, sessionId, 0, null, 0, null, 0, null, __ID_timestamp, entity.timestamp, __ID_userMax, entity.userMax, __ID_server, entity.server ? 1 : 0, __ID_client, entity.client ? 1 : 0, __ID_privateSession, entity.privateSession ? 1 : 0, __ID_partaker, entity.partaker ? 1 : 0, 0, 0, 0, 0);
    // The id the store returned is written back into the entity, so a later put of the same object
    // updates that record instead of adding a new one.
    entity.id = __assignedId;

    return __assignedId;
  }

  /**
   * MultiplayerSessionBox_ exposes this factory as __CURSOR_FACTORY. createCursor binds a new
   * cursor to the given transaction and native handle.
   */
  public static final class Factory implements CursorFactory<MultiplayerSessionBox> {
    @Override
    public Cursor<MultiplayerSessionBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new MultiplayerSessionBoxCursor(tx, cursor, boxStore);
    }
  }
}
