// Part of the stand-in for firebase-firestore (not served here): turns the app's objects into stored
// field values and back (bean getters/setters and public fields, like the library's object mapping),
// applies field writes (dotted paths, FieldValue sentinels) and orders values for queries.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Values {
    private Values() {
    }

    // ---- writing ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object pojo) {
        Object v = encode(pojo);
        if (!(v instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a suitable POJO object, but it was "
                    + (pojo == null ? "null" : pojo.getClass().getName()));
        }
        return (Map<String, Object>) v;
    }

    static Object encode(Object o) {
        return encode(o, 0);
    }

    private static Object encode(Object o, int depth) {
        if (depth > 500) {
            throw new IllegalArgumentException("Exceeded maximum depth of 500, which likely indicates there's an object cycle");
        }
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Timestamp
                || o instanceof FieldValue || o instanceof DocumentReference || o instanceof byte[]
                || o instanceof GeoPoint || o instanceof Blob) {
            return o;
        }
        // The library's mapper rejects Short, Byte and any Number besides Integer, Long, Double
        // and Float; here whole types widen to long and the rest, such as BigDecimal, to double.
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        // The library throws for a Character and asks for a String; here it becomes a
        // one-character string.
        if (o instanceof Character) {
            return o.toString();
        }
        if (o instanceof Date) {
            return new Timestamp((Date) o);
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                // Non-string map keys become text through String.valueOf, where the library's
                // mapper throws.
                m.put(String.valueOf(e.getKey()), encode(e.getValue(), depth + 1));
            }
            return m;
        }
        if (o instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<?>) o) {
                l.add(encode(x, depth + 1));
            }
            return l;
        }
        // The library refuses to serialize Java arrays and asks for Lists; here any array becomes
        // a list.
        if (o.getClass().isArray()) {
            List<Object> l = new ArrayList<>();
            int n = java.lang.reflect.Array.getLength(o);
            for (int i = 0; i < n; i++) {
                l.add(encode(java.lang.reflect.Array.get(o, i), depth + 1));
            }
            return l;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        for (Method method : o.getClass().getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(Exclude.class)
                    || method.getReturnType() == void.class) {
                continue;
            }
            String name = method.getName();
            String prop;
            if (name.startsWith("get") && name.length() > 3) {
                prop = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                prop = name.substring(2);
            } else {
                continue;
            }
            prop = decapitalize(prop);
            PropertyName pn = method.getAnnotation(PropertyName.class);
            if (pn != null) {
                prop = pn.value();
            }
            if (hasExcludedField(o.getClass(), prop) || !seen.add(prop)) {
                continue;
            }
            try {
                Object value = method.invoke(o);
                if (method.isAnnotationPresent(ServerTimestamp.class) && value == null) {
                    value = FieldValue.serverTimestamp();
                }
                m.put(prop, encode(value, depth + 1));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not serialize " + prop, e);
            }
        }
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                    || f.isAnnotationPresent(Exclude.class)) {
                continue;
            }
            PropertyName pn = f.getAnnotation(PropertyName.class);
            String prop = pn != null ? pn.value() : f.getName();
            if (!seen.add(prop)) {
                continue;
            }
            try {
                m.put(prop, encode(f.get(o), depth + 1));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Could not serialize " + prop, e);
            }
        }
        return m;
    }

    private static boolean hasExcludedField(Class<?> c, String prop) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(prop);
                return f.isAnnotationPresent(Exclude.class);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return false;
    }

    private static String decapitalize(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(1)) && Character.isUpperCase(s.charAt(0))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** Writes `fields` into `data`; dotted keys reach into nested maps; FieldValue sentinels are resolved. */
    @SuppressWarnings("unchecked")
    static void applyFields(Map<String, Object> data, Map<String, Object> fields) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            // Every dotted key reaches into nested maps here; in the library set() keeps a dotted
            // map key as one literal field name, and only update() and merge field paths split on
            // dots.
            String[] parts = e.getKey().split("\\.");
            Map<String, Object> target = data;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = target.get(parts[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    target.put(parts[i], next);
                }
                target = (Map<String, Object>) next;
            }
            String key = parts[parts.length - 1];
            Object value = e.getValue();
            if (value instanceof FieldValue) {
                FieldValue fv = (FieldValue) value;
                Object resolved = fv.resolve(target.get(key));
                if (resolved == FieldValue.DELETED) {
                    target.remove(key);
                } else {
                    target.put(key, resolved);
                }
            } else if (value instanceof Map && target.get(key) instanceof Map && !e.getKey().contains(".")
                    && fields instanceof MergeMap) {
                Map<String, Object> inner = copyMap((Map<String, Object>) target.get(key));
                MergeMap sub = new MergeMap();
                sub.putAll((Map<String, Object>) value);
                applyFields(inner, sub);
                target.put(key, inner);
            } else {
                target.put(key, resolveNested(value));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object resolveNested(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                Object v = e.getValue();
                if (v instanceof FieldValue) {
                    Object r = ((FieldValue) v).resolve(null);
                    if (r != FieldValue.DELETED) {
                        out.put(e.getKey(), r);
                    }
                } else {
                    out.put(e.getKey(), resolveNested(v));
                }
            }
            return out;
        }
        return value;
    }

    /** Marks data written with merge: nested maps are merged, not replaced. */
    static final class MergeMap extends LinkedHashMap<String, Object> {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object v) {
        if (v instanceof Map) {
            return copyMap((Map<String, Object>) v);
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) v) {
                l.add(copy(x));
            }
            return l;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static Object getField(Map<String, Object> data, String dotted) {
        Object cur = data;
        for (String part : dotted.split("\\.")) {
            if (!(cur instanceof Map)) {
                return null;
            }
            cur = ((Map<String, Object>) cur).get(part);
        }
        return cur;
    }

    @SuppressWarnings("unchecked")
    static boolean hasField(Map<String, Object> data, String dotted) {
        Object cur = data;
        String[] parts = dotted.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            if (!(cur instanceof Map) || !((Map<String, Object>) cur).containsKey(parts[i])) {
                return false;
            }
            cur = ((Map<String, Object>) cur).get(parts[i]);
        }
        return true;
    }

    // ---- ordering ----

    private static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof byte[] || v instanceof Blob) return 5;
        if (v instanceof DocumentReference) return 6;
        if (v instanceof GeoPoint) return 7;
        if (v instanceof List) return 8;
        return 9;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if ((a instanceof Long || a instanceof Integer) && (b instanceof Long || b instanceof Integer)) {
                    return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
                }
                // Mixed whole and floating numbers compare as doubles here, so longs beyond 2^53
                // can tie, and NaN sorts after every number, whereas Firestore orders NaN before
                // all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6:
                return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 7:
                return ((GeoPoint) a).compareTo((GeoPoint) b);
            case 8: {
                List<Object> la = (List<Object>) a;
                List<Object> lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default:
                // Byte arrays, Blobs and maps land here and compare by their String.valueOf text;
                // the library compares bytes and map entries in order.
                return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    static boolean same(Object a, Object b) {
        return typeOrder(a) == typeOrder(b) && compare(a, b) == 0;
    }

    // ---- reading ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T decode(Object value, Type type, DocumentReference ref) {
        if (value == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class || raw.isInstance(value) && !(value instanceof Map) && !(value instanceof List)) {
            return (T) value;
        }
        if (raw == String.class) {
            // The library fails when a non-string value is read into a String; here any value
            // becomes its text.
            return (T) String.valueOf(value);
        }
        if (raw == Long.class || raw == long.class) {
            return (T) (Long) ((Number) value).longValue();
        }
        if (raw == Integer.class || raw == int.class) {
            // Whole types are narrowed with intValue, shortValue or byteValue, so a stored
            // 3000000000 read as int becomes -1294967296; the library throws for a long outside
            // int range.
            return (T) (Integer) ((Number) value).intValue();
        }
        if (raw == Double.class || raw == double.class) {
            return (T) (Double) ((Number) value).doubleValue();
        }
        if (raw == Float.class || raw == float.class) {
            return (T) (Float) ((Number) value).floatValue();
        }
        if (raw == Short.class || raw == short.class) {
            return (T) (Short) ((Number) value).shortValue();
        }
        if (raw == Byte.class || raw == byte.class) {
            return (T) (Byte) ((Number) value).byteValue();
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return (T) value;
        }
        if (raw == Date.class && value instanceof Timestamp) {
            return (T) ((Timestamp) value).toDate();
        }
        if (raw.isEnum()) {
            return (T) Enum.valueOf((Class<Enum>) raw, String.valueOf(value));
        }
        if (value instanceof List) {
            Type elem = Object.class;
            if (type instanceof ParameterizedType) {
                elem = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else if (type instanceof GenericArrayType) {
                elem = ((GenericArrayType) type).getGenericComponentType();
            } else if (raw.isArray()) {
                elem = raw.getComponentType();
            }
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) value) {
                out.add(decode(x, elem, ref));
            }
            // The library does not deserialize into Java arrays and asks for Lists; here the list
            // fills an array of the element's raw type.
            if (raw.isArray()) {
                Object arr = java.lang.reflect.Array.newInstance(rawClass(elem), out.size());
                for (int i = 0; i < out.size(); i++) {
                    java.lang.reflect.Array.set(arr, i, out.get(i));
                }
                return (T) arr;
            }
            if (Set.class.isAssignableFrom(raw)) {
                return (T) new HashSet<>(out);
            }
            return (T) out;
        }
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            if (Map.class.isAssignableFrom(raw)) {
                Type vt = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
                Map<String, Object> out = raw.isAssignableFrom(HashMap.class) ? new HashMap<>() : new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    out.put(e.getKey(), decode(e.getValue(), vt, ref));
                }
                return (T) out;
            }
            return (T) toBean(map, raw, ref);
        }
        throw new RuntimeException("Could not deserialize " + value.getClass().getName() + " to " + raw.getName());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof GenericArrayType) {
            return java.lang.reflect.Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    static <T> T toBean(Map<String, Object> map, Class<T> cls, DocumentReference ref) {
        T bean;
        try {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + cls.getName()
                    + " does not define a no-argument constructor.", e);
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method m : cls.getMethods()) {
            if (m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterCount() == 1
                    && !Modifier.isStatic(m.getModifiers()) && !m.isAnnotationPresent(Exclude.class)) {
                PropertyName pn = m.getAnnotation(PropertyName.class);
                setters.put(pn != null ? pn.value() : decapitalize(m.getName().substring(3)), m);
            }
        }
        Map<String, Field> fields = new HashMap<>();
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) {
                PropertyName pn = f.getAnnotation(PropertyName.class);
                fields.put(pn != null ? pn.value() : f.getName(), f);
            }
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String key = e.getKey();
            try {
                Method setter = setters.get(key);
                if (setter == null) {
                    for (Map.Entry<String, Method> s : setters.entrySet()) {
                        if (s.getKey().equalsIgnoreCase(key)) {
                            setter = s.getValue();
                        }
                    }
                }
                if (setter != null) {
                    if (e.getValue() != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(bean, (Object) decode(e.getValue(), setter.getGenericParameterTypes()[0], ref));
                    }
                    continue;
                }
                // A key with no setter or field is skipped silently; the library logs a warning
                // unless the class has IgnoreExtraProperties.
                Field f = fields.get(key);
                if (f != null && (e.getValue() != null || !f.getType().isPrimitive())) {
                    f.set(bean, decode(e.getValue(), f.getGenericType(), ref));
                }
            } catch (ReflectiveOperationException | RuntimeException ex) {
                throw new RuntimeException("Could not deserialize field " + key + " of " + cls.getName(), ex);
            }
        }
        if (ref != null) {
            for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    // Only String fields get the document ID here; the library also fills
                    // DocumentReference fields and setters marked DocumentId.
                    if (f.isAnnotationPresent(DocumentId.class) && f.getType() == String.class) {
                        try {
                            f.setAccessible(true);
                            f.set(bean, ref.getId());
                        } catch (IllegalAccessException ignored) {
                            // left unset
                        }
                    }
                }
            }
        }
        return bean;
    }
}
