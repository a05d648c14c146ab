/*
 * Describes the FitInstantBox entity to ObjectBox: its name, entity id 12, every property with its
 * numeric id, the id getter and the cursor factory. Each getter returns one of these static
 * constants, so every call returns the same objects. FitInstantBoxCursor reads the .id of these
 * Property objects to label the values it writes. The numbers given here must therefore match the
 * ids the cursor sends.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

public final class FitInstantBox_ implements EntityInfo {

  public static final String __DB_NAME = "FitInstantBox";

  /**
   * The fixed entity id that the store matches this class against.
   */
  public static final int __ENTITY_ID = 12;

  public static final String __ENTITY_NAME = "FitInstantBox";

  public static final Class<FitInstantBox> __ENTITY_CLASS = FitInstantBox.class;

  /**
   * Factory the store uses to create a FitInstantBoxCursor for each transaction.
   */
  public static final CursorFactory __CURSOR_FACTORY = new FitInstantBoxCursor.Factory();

  static final FitInstantBoxIdGetter __ID_GETTER = new FitInstantBoxIdGetter();

  public final static FitInstantBox_ __INSTANCE = new FitInstantBox_();

  /**
   * The id property is built with the no-argument constructor. The cursor never writes it as a
   * slot; it passes entity.id as the key of the final collect call.
   */
  public final static Property<FitInstantBox> id = new Property<>();

  /**
   * Each property takes its numeric id, its name, and the name used in the store. The cursor
   * writes values under these numbers, so changing one changes where that field is stored.
   */
  public final static Property<FitInstantBox> altitude = new Property<>(2, "altitude", "altitude");

  public final static Property<FitInstantBox> latitude = new Property<>(3, "latitude", "latitude");

  public final static Property<FitInstantBox> longitude = new Property<>(4, "longitude", "longitude");

  public final static Property<FitInstantBox> elapsedSeconds = new Property<>(5, "elapsedSeconds", "elapsedSeconds");

  public final static Property<FitInstantBox> hr = new Property<>(6, "hr", "hr");

  /**
   * Temperature uses 19, out of sequence with its neighbours, as do wbal (21), mrrValues (18) and
   * key (20).
   */
  public final static Property<FitInstantBox> temperature = new Property<>(19, "temperature", "temperature");

  public final static Property<FitInstantBox> cadence = new Property<>(7, "cadence", "cadence");

  public final static Property<FitInstantBox> power = new Property<>(8, "power", "power");

  public final static Property<FitInstantBox> wbal = new Property<>(21, "wbal", "wbal");

  public final static Property<FitInstantBox> speed = new Property<>(9, "speed", "speed");

  public final static Property<FitInstantBox> mrrValues = new Property<>(18, "mrrValues", "mrrValues");

  public final static Property<FitInstantBox> timestamp = new Property<>(10, "timestamp", "timestamp");

  public final static Property<FitInstantBox> type = new Property<>(11, "type", "type");

  public final static Property<FitInstantBox> key = new Property<>(20, "key", "key");

  public final static Property<FitInstantBox> rightPedalPowerPercentage = new Property<>(12, "rightPedalPowerPercentage", "rightPedalPowerPercentage");

  public final static Property<FitInstantBox> leftPedalPowerPercentage = new Property<>(13, "leftPedalPowerPercentage", "leftPedalPowerPercentage");

  public final static Property<FitInstantBox> rightTorqueEffectiveness = new Property<>(14, "rightTorqueEffectiveness", "rightTorqueEffectiveness");

  public final static Property<FitInstantBox> leftTorqueEffectiveness = new Property<>(15, "leftTorqueEffectiveness", "leftTorqueEffectiveness");

  public final static Property<FitInstantBox> leftOrCombinedPedalSmoothness = new Property<>(16, "leftOrCombinedPedalSmoothness", "leftOrCombinedPedalSmoothness");

  public final static Property<FitInstantBox> rightPedalSmoothness = new Property<>(17, "rightPedalSmoothness", "rightPedalSmoothness");

  /**
   * Lists id first, then every property in declaration order. getAllProperties returns this exact
   * array.
   */
  public final static Property[] __ALL_PROPERTIES = new Property[]{
      id,
      altitude,
      latitude,
      longitude,
      elapsedSeconds,
      hr,
      temperature,
      cadence,
      power,
      wbal,
      speed,
      mrrValues,
      timestamp,
      type,
      key,
      rightPedalPowerPercentage,
      leftPedalPowerPercentage,
      rightTorqueEffectiveness,
      leftTorqueEffectiveness,
      leftOrCombinedPedalSmoothness,
      rightPedalSmoothness
  };

  public final static Property<FitInstantBox> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public Class<FitInstantBox> getEntityClass() {
    return __ENTITY_CLASS;
  }

  /**
   * Casts the Object overload to FitInstantBox, so passing any other type throws
   * ClassCastException.
   */
  public static final class FitInstantBoxIdGetter implements IdGetter {
    public long getId(Object object) {
      return getId((FitInstantBox) object);
    }

    public long getId(FitInstantBox object) {
      return object.id;
    }
  }
}
