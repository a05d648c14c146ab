package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the app's string enums: a fixed set of named constants held in public static final
 * fields of their class. Constants are compared by identity.
 */
public class StringEnum {

    public final String name;

    public StringEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The constant of type whose field named field equals value (ignoring case for names), or
     * null. Java enums match by their constant name.
     */
    static Object findConstant(Class type, String field, String value) {
        if (value == null)
            return null;
        for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || !type.isAssignableFrom(f.getType()))
                continue;
            try {
                Object constant = f.get(null);
                Object key = constant instanceof Enum ? ((Enum) constant).name() : constant.getClass().getField(field).get(constant);
                if (key != null && value.equalsIgnoreCase(key.toString()))
                    return constant;
            } catch (Exception e) {
                // a constant without that field does not match
            }
        }
        return null;
    }

    public static StringEnum findByName(Class type, String name) {
        return (StringEnum) findConstant(type, "name", name);
    }
}
