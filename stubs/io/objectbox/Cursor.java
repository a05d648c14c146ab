// Stand-in for ObjectBox's io.objectbox.Cursor (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on this in-memory stand-in. The generated *Cursor classes extend
// it and send an object's values through the collect calls; the store keeps those values by property
// number and builds fresh objects from them on reads.
package io.objectbox;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> implements Closeable {
    /** Set on the first collect call of a put: it starts a new row. */
    protected static final int PUT_FLAG_FIRST = 1;
    /** Set on the last collect call of a put: it writes the row and returns its id. */
    protected static final int PUT_FLAG_COMPLETE = 2;

    /** Open cursors by handle, for the static collect calls. */
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    protected final boolean readOnly;
    protected boolean closed;
    /** The values collected so far for the put in progress, by property number. */
    private Map<Integer, Object> pending;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        if (tx == null) {
            throw new IllegalArgumentException("Transaction is null");
        }
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        this.readOnly = tx.isReadOnly();
        OPEN.put(cursor, this);
    }

    protected abstract long getId(T entity);

    /** Puts the object (id 0: a new one) and returns its id. */
    public abstract long put(T entity);

    Transaction getTx() {
        return tx;
    }

    T get(long id) {
        Map<Integer, Object> row = tx.row(entityInfo.getEntityId(), id);
        return row == null ? null : read(id, row);
    }

    boolean deleteEntity(long id) {
        return tx.remove(entityInfo.getEntityId(), id);
    }

    void deleteAll() {
        tx.removeAll(entityInfo.getEntityId());
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            OPEN.remove(cursor);
        }
    }

    protected static long collect313311(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyOrId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1,
                idDouble1, valueDouble1);
    }

    protected static long collect400000(long cursor, long keyOrId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyOrId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    protected static long collect004000(long cursor, long keyOrId, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyOrId, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idLong4, valueLong4);
    }

    protected static long collect002033(long cursor, long keyOrId, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                        int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                        int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        return collect(cursor, keyOrId, flags, idLong1, valueLong1, idLong2, valueLong2, idFloat1, valueFloat1,
                idFloat2, valueFloat2, idFloat3, valueFloat3, idDouble1, valueDouble1, idDouble2, valueDouble2,
                idDouble3, valueDouble3);
    }

    /** Pairs of property number and value; number 0 means "no value in this slot" (a null or an unused slot). */
    private static long collect(long handle, long id, int flags, Object... pairs) {
        Cursor<?> c = OPEN.get(handle);
        if (c == null) {
            throw new IllegalStateException("Cursor is closed");
        }
        if ((flags & PUT_FLAG_FIRST) != 0 || c.pending == null) {
            c.pending = new HashMap<>();
        }
        for (int i = 0; i < pairs.length; i += 2) {
            int propertyId = (Integer) pairs[i];
            if (propertyId != 0 && pairs[i + 1] != null) {
                c.pending.put(propertyId, pairs[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return id;
        }
        Map<Integer, Object> row = c.pending;
        c.pending = null;
        return c.tx.put(c.entityInfo.getEntityId(), id, row);
    }

    /** A new object of the entity class with the row's values in the fields its properties name. */
    T read(long id, Map<Integer, Object> row) {
        Class<T> type = entityInfo.getEntityClass();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            Map<String, Field> fields = fields(type);
            Property<T> idProperty = entityInfo.getIdProperty();
            for (Property<T> property : entityInfo.getAllProperties()) {
                Field field = fields.get(property.name);
                if (field == null) {
                    continue;
                }
                boolean isId = property.isId || property == idProperty;
                setField(field, entity, isId ? Long.valueOf(id) : row.get(property.id));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new io.objectbox.exception.DbException("Cannot read " + type.getName() + " " + id, e);
        }
    }

    private static Map<String, Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            Map<String, Field> byName = new HashMap<>();
            // the entity's own classes only: an entity may extend a JDK collection, whose fields are no properties
            for (Class<?> c = t; c != null && !c.getName().startsWith("java."); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !byName.containsKey(f.getName())) {
                        f.setAccessible(true);
                        byName.put(f.getName(), f);
                    }
                }
            }
            return byName;
        });
    }

    /** Stores a kept value in a field, turned into the field's type (booleans are kept as 1 or 0). */
    private static void setField(Field field, Object entity, Object value) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (value == null) {
            if (!t.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (t == long.class || t == Long.class) {
                value = n.longValue();
            } else if (t == int.class || t == Integer.class) {
                value = n.intValue();
            } else if (t == short.class || t == Short.class) {
                value = n.shortValue();
            } else if (t == byte.class || t == Byte.class) {
                value = n.byteValue();
            } else if (t == double.class || t == Double.class) {
                value = n.doubleValue();
            } else if (t == float.class || t == Float.class) {
                value = n.floatValue();
            } else if (t == boolean.class || t == Boolean.class) {
                value = n.longValue() != 0;
            } else if (t == char.class || t == Character.class) {
                value = (char) n.intValue();
            } else if (t == Date.class) {
                value = new Date(n.longValue());
            }
        }
        field.set(entity, value);
    }
}
