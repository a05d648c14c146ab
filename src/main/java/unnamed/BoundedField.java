/*
 * Abstract byte-string base that, on construction, reads and stores a length from the container at
 * position i - i2.
 */
package unnamed;

public abstract class BoundedField extends ByteStringBase {
    public final int length;

    public BoundedField(ByteArrayContainer container, int i, int i2) {
        super(container, i, i2);
        this.length = (int) EmptyByteArrays.readLength(container, i - i2, i2);
    }
}
