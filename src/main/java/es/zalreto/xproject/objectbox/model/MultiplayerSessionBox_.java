/*
 * Describes the MultiplayerSessionBox entity to ObjectBox: its names, numeric entity id, Java
 * class, cursor factory, id getter and one Property for each stored field. Each EntityInfo method
 * returns one of the static constants. MultiplayerSessionBoxCursor reads the property ids and
 * __ID_GETTER directly. Java initialises static fields in textual order, so the factory, the
 * getter and __INSTANCE exist before the properties declared after them.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "MultiplayerSessionBox".
 */
public final class MultiplayerSessionBox_ implements EntityInfo<MultiplayerSessionBox> {
  /**
   * getDbName returns this name, which has the same text as __ENTITY_NAME.
   */
  public static final String __DB_NAME = "MultiplayerSessionBox";

  /**
   * getEntityId reports this value.
   */
  public static final int __ENTITY_ID = 29;

  public static final String __ENTITY_NAME = "MultiplayerSessionBox";

  public static final Class<MultiplayerSessionBox> __ENTITY_CLASS = MultiplayerSessionBox.class;

  /**
   * getCursorFactory hands out this one shared factory every time.
   */
  public static final CursorFactory<MultiplayerSessionBox> __CURSOR_FACTORY = new MultiplayerSessionBoxCursor.Factory();

  /**
   * It is package-private so MultiplayerSessionBoxCursor can cache it as its ID_GETTER.
   */
  static final MultiplayerSessionBoxIdGetter __ID_GETTER = new MultiplayerSessionBoxIdGetter();

  /**
   * The cursor constructor passes this shared instance to its superclass.
   */
  public final static MultiplayerSessionBox_ __INSTANCE = new MultiplayerSessionBox_();

  /**
   * This is the id property. It is the first entry in __ALL_PROPERTIES and is also exposed as
   * __ID_PROPERTY.
   */
  public final static Property<MultiplayerSessionBox> id = new Property<>();

  /**
   * The cursor reads each property's id to label values in put. userUuid comes second in this
   * list, but it is created with 16, which is after sessionId's 15.
   */
  public final static Property<MultiplayerSessionBox> userUuid = new Property<>(16, "userUuid", "userUuid");

  public final static Property<MultiplayerSessionBox> server = new Property<>(2, "server", "server");

  public final static Property<MultiplayerSessionBox> client = new Property<>(3, "client", "client");

  public final static Property<MultiplayerSessionBox> status = new Property<>(4, "status", "status");

  public final static Property<MultiplayerSessionBox> workoutType = new Property<>(5, "workoutType", "workoutType");

  public final static Property<MultiplayerSessionBox> privateSession = new Property<>(6, "privateSession", "privateSession");

  public final static Property<MultiplayerSessionBox> password = new Property<>(7, "password", "password");

  public final static Property<MultiplayerSessionBox> owner = new Property<>(8, "owner", "owner");

  public final static Property<MultiplayerSessionBox> ownerUuid = new Property<>(9, "ownerUuid", "ownerUuid");

  public final static Property<MultiplayerSessionBox> partaker = new Property<>(10, "partaker", "partaker");

  public final static Property<MultiplayerSessionBox> name = new Property<>(11, "name", "name");

  public final static Property<MultiplayerSessionBox> fileName = new Property<>(12, "fileName", "fileName");

  public final static Property<MultiplayerSessionBox> userMax = new Property<>(13, "userMax", "userMax");

  public final static Property<MultiplayerSessionBox> timestamp = new Property<>(14, "timestamp", "timestamp");

  public final static Property<MultiplayerSessionBox> sessionId = new Property<>(15, "sessionId", "sessionId");

  /**
   * getAllProperties returns this array in this order: id first, then the stored fields as
   * declared above.
   */
  @SuppressWarnings("unchecked")
  public final static Property<MultiplayerSessionBox>[] __ALL_PROPERTIES = new Property[]{
      id,
      userUuid,
      server,
      client,
      status,
      workoutType,
      privateSession,
      password,
      owner,
      ownerUuid,
      partaker,
      name,
      fileName,
      userMax,
      timestamp,
      sessionId
  };

  public final static Property<MultiplayerSessionBox> __ID_PROPERTY = id;

  @Override
  public Property<MultiplayerSessionBox>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<MultiplayerSessionBox> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<MultiplayerSessionBox> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  public String getEntityName() {
    return __ENTITY_NAME;
  }

  public Property<MultiplayerSessionBox> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<MultiplayerSessionBox> getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * Both the cursor's getId and getIdGetter rely on this getter. It returns the public id field,
   * and a null object throws a NullPointerException.
   */
  public static final class MultiplayerSessionBoxIdGetter implements IdGetter<MultiplayerSessionBox> {
    @Override
    public long getId(MultiplayerSessionBox object) {
      return object.id;
    }
  }
}
