package unnamed;

/**
 * The string-building steps that the compiler outlined from toString methods and messages: append
 * the last pieces to a builder and return its text.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** For example, (99, "unknown status code: ", sb) gives "unknown status code: 99". */
    public static String build(int value, String prefix, StringBuilder builder) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    /** For example, ("Lap(number=1, trigger=", "AUTO", ')') gives "Lap(number=1, trigger=AUTO)". */
    public static String appendWithSuffix(StringBuilder builder, Object value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
