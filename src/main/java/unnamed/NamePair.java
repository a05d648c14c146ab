/*
 * An immutable pair of two strings, name and value, plus one shared DefaultHelper.
 */
package unnamed;

public final class NamePair {
    public static final DefaultHelper DEFAULT = new DefaultHelper(26);
    public final String name;
    public final String value;

    public NamePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
