/*
 * Describes the LineDataBox entity to ObjectBox: its five properties, entity id 14, name, id
 * getter and cursor factory. Every getter returns a shared static field. LineDataBoxCursor reads
 * the first constructor argument of each Property as the numeric id it writes under, so those
 * numbers link each field to its stored value.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class LineDataBox_ implements EntityInfo {
    /**
     * The key property, built without an id; type to grade take ids 2 to 5.
     */
    public static final Property<LineDataBox> id = new Property<>();
    public static final Property<LineDataBox> type = new Property<>(2, "type", "type");
    public static final Property<LineDataBox> progress = new Property<>(3, "progress", "progress");
    public static final Property<LineDataBox> value = new Property<>(4, "value", "value");
    public static final Property<LineDataBox> grade = new Property<>(5, "grade", "grade");
 /**
  * Same order as the fields above, with id first; getAllProperties hands out this very array
  * rather than a copy.
  */
 public static final Property[] __ALL_PROPERTIES = {
            id,
            type,
            progress,
            value,
            grade
        };
    public static final Property<LineDataBox> __ID_PROPERTY = id;

    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "LineDataBox";
    public static final String __DB_NAME = "LineDataBox";
    public static final Class<LineDataBox> __ENTITY_CLASS = LineDataBox.class;
    public static final CursorFactory __CURSOR_FACTORY = new LineDataBoxCursor.Factory();
    static final LineDataBoxIdGetter __ID_GETTER = new LineDataBoxIdGetter();
    public static final LineDataBox_ __INSTANCE = new LineDataBox_();


    @Override
    public Class<LineDataBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }


    public String getEntityName() {
        return __ENTITY_NAME;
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
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }


    /**
     * The Object overload casts, so an argument that is not a LineDataBox throws
     * ClassCastException. Both overloads return the id field, which is 0 on a new object until put
     * writes one back.
     */
    public static final class LineDataBoxIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((LineDataBox) object);
        }

        public long getId(LineDataBox object) {
            return object.id;
        }
    }

}
