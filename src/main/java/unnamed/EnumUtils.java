package unnamed;

/**
 * Looks up the constant of an enum by its name, the text that lists, spinners and stored records
 * hold.
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    /** The constant named name (ignoring case), or null for null or an unknown name. */
    public static <E extends Enum<E>> E fromName(Class<E> type, String name) {
        if (name == null) {
            return null;
        }
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name.trim())) {
                return constant;
            }
        }
        return null;
    }

    /** As fromName, for the spinner texts of the plan search. */
    public static <E extends Enum<E>> E parse(Class<E> type, String text) {
        return fromName(type, text);
    }
}
