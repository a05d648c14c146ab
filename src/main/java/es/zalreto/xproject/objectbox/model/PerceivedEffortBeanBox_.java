/*
 * Describes the PerceivedEffortBeanBox entity to ObjectBox: its names, entity id, Java class,
 * cursor factory, id getter and one Property for each stored field. Each EntityInfo method returns
 * one of the static constants. PerceivedEffortBeanBoxCursor reads the property ids and __ID_GETTER
 * directly. Java initialises static fields in textual order, so the factory, the getter and
 * __INSTANCE exist before the properties.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "PerceivedEffortBeanBox".
 */
public final class PerceivedEffortBeanBox_ implements EntityInfo<PerceivedEffortBeanBox> {
  /**
   * getDbName returns this name, which has the same text as __ENTITY_NAME.
   */
  public static final String __DB_NAME = "PerceivedEffortBeanBox";

  /**
   * getEntityId reports this value.
   */
  public static final int __ENTITY_ID = 19;

  public static final String __ENTITY_NAME = "PerceivedEffortBeanBox";

  public static final Class<PerceivedEffortBeanBox> __ENTITY_CLASS = PerceivedEffortBeanBox.class;

  public static final CursorFactory<PerceivedEffortBeanBox> __CURSOR_FACTORY = new PerceivedEffortBeanBoxCursor.Factory();

  /**
   * It is package-private so PerceivedEffortBeanBoxCursor can cache it as its ID_GETTER.
   */
  static final PerceivedEffortBeanBoxIdGetter __ID_GETTER = new PerceivedEffortBeanBoxIdGetter();

  /**
   * The cursor constructor passes this shared instance to its superclass.
   */
  public final static PerceivedEffortBeanBox_ __INSTANCE = new PerceivedEffortBeanBox_();

  public final static Property<PerceivedEffortBeanBox> id = new Property<>();

  /**
   * The cursor reads each property's id to label values in put. uuid through timestamp are created
   * with 2 to 6, in declaration order.
   */
  public final static Property<PerceivedEffortBeanBox> uuid = new Property<>(2, "uuid", "uuid");

  public final static Property<PerceivedEffortBeanBox> startDate = new Property<>(3, "startDate", "startDate");

  public final static Property<PerceivedEffortBeanBox> effort = new Property<>(4, "effort", "effort");

  public final static Property<PerceivedEffortBeanBox> fatigue = new Property<>(5, "fatigue", "fatigue");

  public final static Property<PerceivedEffortBeanBox> timestamp = new Property<>(6, "timestamp", "timestamp");

  /**
   * getAllProperties returns this array with id first, followed by the stored fields as declared.
   */
  @SuppressWarnings("unchecked")
  public final static Property<PerceivedEffortBeanBox>[] __ALL_PROPERTIES = new Property[]{
      id,
      uuid,
      startDate,
      effort,
      fatigue,
      timestamp
  };

  public final static Property<PerceivedEffortBeanBox> __ID_PROPERTY = id;

  @Override
  public Property<PerceivedEffortBeanBox>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<PerceivedEffortBeanBox> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<PerceivedEffortBeanBox> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  public String getEntityName() {
    return __ENTITY_NAME;
  }

  public Property<PerceivedEffortBeanBox> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<PerceivedEffortBeanBox> getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * The cursor's getId uses this getter, which returns the public id field. A null object throws a
   * NullPointerException.
   */
  public static final class PerceivedEffortBeanBoxIdGetter implements IdGetter<PerceivedEffortBeanBox> {
    @Override
    public long getId(PerceivedEffortBeanBox object) {
      return object.id;
    }
  }
}
