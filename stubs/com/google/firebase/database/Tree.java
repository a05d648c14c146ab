// Part of the stand-in for firebase-database (not served here): the in-memory tree, object mapping
// (bean getters/setters and public fields) and the ordering of values.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Tree {
    private Tree() {
    }

    static String clean(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static String join(String parent, String child) {
        return parent.isEmpty() ? clean(child) : clean(child).isEmpty() ? parent : parent + "/" + clean(child);
    }

    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> root, String path) {
        Object cur = root;
        if (path.isEmpty()) {
            return root.isEmpty() ? null : root;
        }
        for (String part : path.split("/")) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(part);
        }
        return cur;
    }

    @SuppressWarnings("unchecked")
    static void set(Map<String, Object> root, String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        String[] parts = path.split("/");
        Map<String, Object> cur = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = cur.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                cur.put(parts[i], next);
            }
            cur = (Map<String, Object>) next;
        }
        if (value == null) {
            cur.remove(parts[parts.length - 1]);
        } else {
            cur.put(parts[parts.length - 1], value);
        }
        prune(root);
    }

    @SuppressWarnings("unchecked")
    private static boolean prune(Map<String, Object> m) {
        m.values().removeIf(v -> v instanceof Map && prune((Map<String, Object>) v));
        return m.isEmpty();
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        return v;
    }

    /** Turns the app's value into tree form: maps, String, Long, Double, Boolean; lists become maps "0","1"... */
    static Object encode(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        // Stored as this machine's clock at encode time, unlike the library, which sends a
        // placeholder that the server replaces with its own time.
        if (o instanceof ServerValue) return System.currentTimeMillis();
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Number) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        // The library rejects Character values; this stub writes them as one-letter strings.
        if (o instanceof Character || o instanceof Enum) return o.toString();
        Map<String, Object> m = new LinkedHashMap<>();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                Object v = encode(e.getValue());
                // Non-string keys become strings through String.valueOf here; the library throws
                // for maps whose keys are not strings.
                if (v != null) m.put(String.valueOf(e.getKey()), v);
            }
            return m.isEmpty() ? null : m;
        }
        // Any Collection, including a Set, is stored as a map keyed "0","1",... in iteration
        // order; the library accepts only Lists and throws for other collections.
        if (o instanceof Collection) {
            int i = 0;
            for (Object x : (Collection<?>) o) {
                Object v = encode(x);
                if (v != null) m.put(String.valueOf(i), v);
                i++;
            }
            return m.isEmpty() ? null : m;
        }
        Set<String> seen = new HashSet<>();
        for (Method method : o.getClass().getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class
                    || method.isAnnotationPresent(Exclude.class)) continue;
            String prop;
            if (name.startsWith("get") && name.length() > 3) prop = name.substring(3);
            else if (name.startsWith("is") && name.length() > 2 && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) prop = name.substring(2);
            else continue;
            prop = Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
            PropertyName pn = method.getAnnotation(PropertyName.class);
            if (pn != null) prop = pn.value();
            if (!seen.add(prop)) continue;
            try {
                Object v = encode(method.invoke(o));
                if (v != null) m.put(prop, v);
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to serialize " + prop, e);
            }
        }
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
            PropertyName pn = f.getAnnotation(PropertyName.class);
            String prop = pn != null ? pn.value() : f.getName();
            if (!seen.add(prop)) continue;
            try {
                Object v = encode(f.get(o));
                if (v != null) m.put(prop, v);
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Failed to serialize " + prop, e);
            }
        }
        return m;
    }

    /** Reads a tree value as the app's type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T decode(Object v, Type type) {
        if (v == null) return null;
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (raw == Object.class) return (T) plain(v);
        // Converts any value with String.valueOf, so a stored 5 reads as "5"; the library throws
        // when a non-string is read as String.
        if (raw == String.class) return (T) String.valueOf(v);
        if (raw == Long.class || raw == long.class) return (T) (Long) number(v).longValue();
        // intValue() silently truncates, so a stored 3000000000 reads as a wrapped int; the
        // library throws when a number is out of 32-bit range.
        if (raw == Integer.class || raw == int.class) return (T) (Integer) number(v).intValue();
        if (raw == Double.class || raw == double.class) return (T) (Double) number(v).doubleValue();
        if (raw == Float.class || raw == float.class) return (T) (Float) number(v).floatValue();
        // A stored string such as "true" is parsed here; the library throws when a non-boolean is
        // read as Boolean.
        if (raw == Boolean.class || raw == boolean.class) return (T) (v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v)));
        if (raw.isEnum()) return (T) Enum.valueOf((Class<Enum>) raw, String.valueOf(v));
        if (!(v instanceof Map)) {
            if (raw.isInstance(v)) return (T) v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + raw.getName());
        }
        Map<String, Object> map = (Map<String, Object>) v;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (List.class.isAssignableFrom(raw) || Collection.class == raw) {
            List<Object> out = new ArrayList<>();
            for (Object x : map.values()) out.add(decode(x, args != null ? args[0] : Object.class));
            return (T) out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : map.entrySet()) out.put(e.getKey(), decode(e.getValue(), args != null ? args[1] : Object.class));
            return (T) out;
        }
        try {
            java.lang.reflect.Constructor<?> ctor = raw.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            Map<String, Method> setters = new HashMap<>();
            for (Method m : raw.getMethods()) {
                if (m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                    PropertyName pn = m.getAnnotation(PropertyName.class);
                    String p = m.getName().substring(3);
                    setters.put(pn != null ? pn.value() : Character.toLowerCase(p.charAt(0)) + p.substring(1), m);
                }
            }
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Method s = setters.get(e.getKey());
                if (s != null) {
                    s.invoke(bean, (Object) decode(e.getValue(), s.getGenericParameterTypes()[0]));
                    continue;
                }
                try {
                    Field f = raw.getField(e.getKey());
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.set(bean, decode(e.getValue(), f.getGenericType()));
                    }
                } catch (NoSuchFieldException ignored) {
                    // no such property on the class: the value is ignored, as the library does
                }
            }
            return (T) bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + raw.getName() + " can not be read from the database", e);
        }
    }

    private static Number number(Object v) {
        return v instanceof Number ? (Number) v : Double.valueOf(String.valueOf(v));
    }

    /** getValue() without a type: maps whose keys are 0..n-1 read as lists, as the library does. */
    @SuppressWarnings("unchecked")
    static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> map = (Map<String, Object>) v;
        boolean list = !map.isEmpty();
        int max = -1;
        for (String k : map.keySet()) {
            if (!k.matches("0|[1-9][0-9]{0,8}")) {
                list = false;
                break;
            }
            max = Math.max(max, Integer.parseInt(k));
        }
        if (list && max < 2 * map.size()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i <= max; i++) out.add(plain(map.get(String.valueOf(i))));
            return out;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) out.put(e.getKey(), plain(e.getValue()));
        return out;
    }

    private static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** Order of the library's queries: null, false, true, numbers, strings, objects. */
    static int compare(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) return Integer.compare(ta, tb);
        if (ta == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ta == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    /** Keys that are 32-bit integers sort first, by value; the rest as strings. */
    static int compareKeys(String a, String b) {
        // The regex allows at most nine digits, so a valid 32-bit key such as "2147483647" sorts
        // as a string here, whereas the library orders it numerically among the integer keys.
        boolean ia = a.matches("-?[0-9]{1,9}");
        boolean ib = b.matches("-?[0-9]{1,9}");
        if (ia && ib) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        if (ia) return -1;
        if (ib) return 1;
        return a.compareTo(b);
    }
}
