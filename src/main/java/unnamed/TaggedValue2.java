/*
 * Immutable pair of an arbitrary value and an integer code.
 */
package unnamed;

public final class TaggedValue2 {

    public final Object value;

    public final int code;

    public TaggedValue2(Object value, int code) {
        this.value = value;
        this.code = code;
    }
}
