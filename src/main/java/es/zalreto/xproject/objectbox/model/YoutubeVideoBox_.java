/*
 * Describes the YoutubeVideoBox entity to ObjectBox: its shared name, entity number 30, one
 * Property per stored field, the id reader and the cursor factory. YoutubeVideoBoxCursor copies
 * these Property ids into its own constants at class load and passes __INSTANCE to its base class,
 * so loading the cursor class initializes this one if it has not been already. Each getter returns
 * its static field unchanged.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class YoutubeVideoBox_ implements EntityInfo {

    public static final String __DB_NAME = "YoutubeVideoBox";

    public static final int __ENTITY_ID = 30;

    public static final String __ENTITY_NAME = "YoutubeVideoBox";

    public static final Class<YoutubeVideoBox> __ENTITY_CLASS = YoutubeVideoBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new YoutubeVideoBoxCursor.Factory();

    static final YoutubeVideoBoxIdGetter __ID_GETTER = new YoutubeVideoBoxIdGetter();

    public static final YoutubeVideoBox_ __INSTANCE = new YoutubeVideoBox_();

    // Leave initializing properties here, as it is before they are used below.
    public static final Property<YoutubeVideoBox> id = new Property<>();

    /**
     * The numbers do not follow declaration order: userUuid 2, timeCreated 3, timestamp 6,
     * vinappTV 7, bikeTheWorld 9, title 4, url 5. The number 8 is not used here.
     */
    public static final Property<YoutubeVideoBox> userUuid = new Property<>(
            2, "userUuid", "userUuid");

    public static final Property<YoutubeVideoBox> timeCreated = new Property<>(
            3, "timeCreated", "timeCreated");

    public static final Property<YoutubeVideoBox> timestamp = new Property<>(
            6, "timestamp", "timestamp");

    public static final Property<YoutubeVideoBox> vinappTV = new Property<>(
            7, "vinappTV", "vinappTV");

    public static final Property<YoutubeVideoBox> bikeTheWorld = new Property<>(
            9, "bikeTheWorld", "bikeTheWorld");

    public static final Property<YoutubeVideoBox> title = new Property<>(
            4, "title", "title");

    public static final Property<YoutubeVideoBox> url = new Property<>(
            5, "url", "url");

    /**
     * Eight entries in declaration order, with id first, so a property's position in the array
     * does not give its number.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            userUuid,
            timeCreated,
            timestamp,
            vinappTV,
            bikeTheWorld,
            title,
            url,
    };

    public static final Property<YoutubeVideoBox> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<YoutubeVideoBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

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

    /**
     * Gives the storage layer the key held in the entity's public id field.
     */
    public final static class YoutubeVideoBoxIdGetter implements IdGetter {
        /**
         * A null passes the cast and then throws NullPointerException in the typed overload; any
         * object that is not a YoutubeVideoBox throws ClassCastException.
         */
        public long getId(Object object) {
            return getId((YoutubeVideoBox) object);
        }

        public long getId(YoutubeVideoBox object) {
            return object.id;
        }
    }

}
