/*
 * Describes IntervalsEventBox to ObjectBox. It holds entity id 25, the property list, the id
 * getter and the factory for IntervalsEventBoxCursor. The cursor reads the .id of each Property
 * here to label the values it writes, and every getter returns a static constant.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

public final class IntervalsEventBox_ implements EntityInfo {

  public static final String __DB_NAME = "IntervalsEventBox";

  /**
   * The entity id that the store matches this class against.
   */
  public static final int __ENTITY_ID = 25;

  public static final String __ENTITY_NAME = "IntervalsEventBox";

  public static final Class<IntervalsEventBox> __ENTITY_CLASS = IntervalsEventBox.class;

  public static final CursorFactory __CURSOR_FACTORY = new IntervalsEventBoxCursor.Factory();

  static final IntervalsEventBoxIdGetter __ID_GETTER = new IntervalsEventBoxIdGetter();

  public final static IntervalsEventBox_ __INSTANCE = new IntervalsEventBox_();

  /**
   * The key property; its value goes to the cursor as the put key, not as a slot.
   */
  public final static Property<IntervalsEventBox> id = new Property<>();

  /**
   * The ids run 2 to 6 in declaration order, from intervalsId to fileName.
   */
  public final static Property<IntervalsEventBox> intervalsId = new Property<>(2, "intervalsId", "intervalsId");

  public final static Property<IntervalsEventBox> startDate = new Property<>(3, "startDate", "startDate");

  public final static Property<IntervalsEventBox> timestamp = new Property<>(4, "timestamp", "timestamp");

  public final static Property<IntervalsEventBox> uuid = new Property<>(5, "uuid", "uuid");

  public final static Property<IntervalsEventBox> fileName = new Property<>(6, "fileName", "fileName");

  /**
   * id comes first, then declaration order; getAllProperties returns this array.
   */
  public final static Property[] __ALL_PROPERTIES = new Property[]{
      id,
      intervalsId,
      startDate,
      timestamp,
      uuid,
      fileName
  };

  public final static Property<IntervalsEventBox> __ID_PROPERTY = id;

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
  public Class<IntervalsEventBox> getEntityClass() {
    return __ENTITY_CLASS;
  }

  /**
   * Returns the public id field; the Object overload throws ClassCastException for other types.
   */
  public static final class IntervalsEventBoxIdGetter implements IdGetter {
    public long getId(Object object) {
      return getId((IntervalsEventBox) object);
    }

    public long getId(IntervalsEventBox object) {
      return object.id;
    }
  }
}
