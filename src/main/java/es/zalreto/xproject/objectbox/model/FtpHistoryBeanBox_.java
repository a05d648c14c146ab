/*
 * Describes FtpHistoryBeanBox to ObjectBox. It holds entity id 7 and four properties: id, uuid,
 * type and timestamp. It also supplies the id getter and the cursor factory that
 * FtpHistoryBeanBoxCursor depends on. Every getter returns a static constant.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

public final class FtpHistoryBeanBox_ implements EntityInfo {

  public static final String __DB_NAME = "FtpHistoryBeanBox";

  /**
   * The entity id that the store matches this class against.
   */
  public static final int __ENTITY_ID = 7;

  public static final String __ENTITY_NAME = "FtpHistoryBeanBox";

  public static final Class<FtpHistoryBeanBox> __ENTITY_CLASS = FtpHistoryBeanBox.class;

  public static final CursorFactory __CURSOR_FACTORY = new FtpHistoryBeanBoxCursor.Factory();

  static final FtpHistoryBeanBoxIdGetter __ID_GETTER = new FtpHistoryBeanBoxIdGetter();

  public final static FtpHistoryBeanBox_ __INSTANCE = new FtpHistoryBeanBox_();

  /**
   * The key property; the cursor passes its value as the put key, not as a slot.
   */
  public final static Property<FtpHistoryBeanBox> id = new Property<>();

  public final static Property<FtpHistoryBeanBox> uuid = new Property<>(2, "uuid", "uuid");

  /**
   * Type has id 5 and timestamp has id 3, so ids do not follow declaration order, and no property
   * here uses 4.
   */
  public final static Property<FtpHistoryBeanBox> type = new Property<>(5, "type", "type");

  public final static Property<FtpHistoryBeanBox> timestamp = new Property<>(3, "timestamp", "timestamp");

  /**
   * id comes first, then declaration order; getAllProperties returns this array.
   */
  public final static Property[] __ALL_PROPERTIES = new Property[]{
      id,
      uuid,
      type,
      timestamp
  };

  public final static Property<FtpHistoryBeanBox> __ID_PROPERTY = id;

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
  public Class<FtpHistoryBeanBox> getEntityClass() {
    return __ENTITY_CLASS;
  }

  /**
   * Reads the public id field; the Object overload throws ClassCastException for other types.
   */
  public static final class FtpHistoryBeanBoxIdGetter implements IdGetter {
    public long getId(Object object) {
      return getId((FtpHistoryBeanBox) object);
    }

    public long getId(FtpHistoryBeanBox object) {
      return object.id;
    }
  }
}
