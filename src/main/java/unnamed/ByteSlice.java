/*
 * A view of length bytes starting at offset inside a ByteArrayContainer, shown as quoted or plain
 * text or copied out as a new array.
 */
package unnamed;

public final class ByteSlice extends BoundedField {
    public static final ByteSlice EMPTY = new ByteSlice(ValidationHelper.container, 1, 1);

    @Override
    public final StringBuilder appendTo(StringBuilder sb) {
        sb.append('\"');
        sb.append(((ByteArrayContainer) this.container).getString(this.offset, this.length));
        sb.append('\"');
        return sb;
    }

    /**
     * Copies the slice into a fresh array; with offset 4 and length 3 it returns bytes 4, 5 and 6
     * of the container.
     */
    public final byte[] toByteArray() {
        int i = this.length;
        byte[] bArr = new byte[i];
        for (int i2 = 0; i2 < i; i2++) {
            bArr[i2] = ((ByteArrayContainer) this.container).bytes[this.offset + i2];
        }
        return bArr;
    }

    @Override
    public final String toString() {
        return ((ByteArrayContainer) this.container).getString(this.offset, this.length);
    }

    public ByteSlice(ByteArrayContainer byteArrayContainer, int i, int i2) {
        super(byteArrayContainer, i, i2);
    }
}
