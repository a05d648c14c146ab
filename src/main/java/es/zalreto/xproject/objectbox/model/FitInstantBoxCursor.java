/*
 * Writes FitInstantBox entities into the ObjectBox store through a native cursor handle. put()
 * reads each field of the entity and sends it together with its property id, which is cached from
 * the FitInstantBox_ metadata. Because the entity has more fields than one collect call can carry,
 * the values are split across three calls that together form a single put. The id the store
 * returns is written back into the entity. The nested Factory is what FitInstantBox_ hands to the
 * store so it can build this cursor for a transaction.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class FitInstantBoxCursor extends Cursor<FitInstantBox> {
  /**
   * Shared id reader from the metadata class; it returns the entity's id field as it is.
   */
  private static final FitInstantBox_.FitInstantBoxIdGetter ID_GETTER = FitInstantBox_.__ID_GETTER;

  /**
   * Property ids are read once from FitInstantBox_; for example, temperature is 19 and wbal is 21,
   * so the numbers do not follow field order.
   */
  private static final int __ID_altitude = FitInstantBox_.altitude.id;
  private static final int __ID_latitude = FitInstantBox_.latitude.id;
  private static final int __ID_longitude = FitInstantBox_.longitude.id;
  private static final int __ID_elapsedSeconds = FitInstantBox_.elapsedSeconds.id;
  private static final int __ID_hr = FitInstantBox_.hr.id;
  private static final int __ID_temperature = FitInstantBox_.temperature.id;
  private static final int __ID_cadence = FitInstantBox_.cadence.id;
  private static final int __ID_power = FitInstantBox_.power.id;
  private static final int __ID_wbal = FitInstantBox_.wbal.id;
  private static final int __ID_speed = FitInstantBox_.speed.id;
  private static final int __ID_mrrValues = FitInstantBox_.mrrValues.id;
  private static final int __ID_timestamp = FitInstantBox_.timestamp.id;
  private static final int __ID_type = FitInstantBox_.type.id;
  private static final int __ID_key = FitInstantBox_.key.id;
  private static final int __ID_rightPedalPowerPercentage = FitInstantBox_.rightPedalPowerPercentage.id;
  private static final int __ID_leftPedalPowerPercentage = FitInstantBox_.leftPedalPowerPercentage.id;
  private static final int __ID_rightTorqueEffectiveness = FitInstantBox_.rightTorqueEffectiveness.id;
  private static final int __ID_leftTorqueEffectiveness = FitInstantBox_.leftTorqueEffectiveness.id;
  private static final int __ID_leftOrCombinedPedalSmoothness = FitInstantBox_.leftOrCombinedPedalSmoothness.id;
  private static final int __ID_rightPedalSmoothness = FitInstantBox_.rightPedalSmoothness.id;

  public FitInstantBoxCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FitInstantBox_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(FitInstantBox entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(FitInstantBox entity) {
    String mrrValues = entity.mrrValues;
    // A null string is sent with property id 0 instead of its real id, so that slot is skipped
    // rather than written; the same applies to type and key.
    int __id7 = mrrValues != null ? __ID_mrrValues : 0;
    String type = entity.type;
    int __id14 = type != null ? __ID_type : 0;
    String key = entity.key;
    int __id15 = key != null ? __ID_key : 0;

    // The first call opens the put with PUT_FLAG_FIRST and key 0. It carries the three strings and
    // eight numeric fields, and its "0, null" pair fills a slot that is not used.
    collect313311(cursor, 0, PUT_FLAG_FIRST,
            __id7, mrrValues, __id14, type, __id15, key, 0, null,
            __ID_elapsedSeconds, entity.elapsedSeconds,
            __ID_timestamp, entity.timestamp,
            __ID_hr, entity.hr,
            __ID_temperature, entity.temperature,
            __ID_cadence, entity.cadence,
            __ID_power, entity.power,
            __ID_speed, entity.speed,
            __ID_altitude, entity.altitude);
    // The middle call passes no flags, so it adds wbal, the pedal and torque figures, and the
    // coordinates to the put that is still open. Pairs with id 0 are padding.
    collect002033(cursor, 0, 0,
            __ID_wbal, entity.wbal,
            0, 0,
            __ID_rightPedalPowerPercentage, entity.rightPedalPowerPercentage,
            __ID_leftPedalPowerPercentage, entity.leftPedalPowerPercentage,
            __ID_rightTorqueEffectiveness, entity.rightTorqueEffectiveness,
            __ID_latitude, entity.latitude,
            __ID_longitude, entity.longitude,
            0, (double) 0);
    // The last call passes the entity's current id and PUT_FLAG_COMPLETE, which ends the put.
    // Assigning the result back means a second put of the same object updates its record instead
    // of adding another one.
    return entity.id = collect002033(cursor, entity.id, PUT_FLAG_COMPLETE,
            0, 0,
            0, 0,
            __ID_leftTorqueEffectiveness, entity.leftTorqueEffectiveness,
            __ID_leftOrCombinedPedalSmoothness, entity.leftOrCombinedPedalSmoothness,
            __ID_rightPedalSmoothness, entity.rightPedalSmoothness,
            0, (double) 0,
            0, (double) 0,
            0, (double) 0);
  }

  /**
   * Creates a cursor bound to the given transaction and native cursor handle.
   */
  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<FitInstantBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new FitInstantBoxCursor(tx, cursor, boxStore);
    }
  }
}
