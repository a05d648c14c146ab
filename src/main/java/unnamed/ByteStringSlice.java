/*
 * A view of a zero-terminated string inside a shared byte container, identified by its start
 * offset and width; EMPTY is the slice at offset 0 with width 0.
 */
package unnamed;

public final class ByteStringSlice extends ByteStringBase {
    public static final ByteStringSlice EMPTY = new ByteStringSlice(EmptyByteArrays.EMPTY_BUFFER, 0, 0);

    public ByteStringSlice(ByteArrayContainer byteArrayContainer, int i, int i2) {
        super(byteArrayContainer, i, i2);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteStringSlice)) {
            return false;
        }
        ByteStringSlice byteStringSlice = (ByteStringSlice) obj;
        // Only offset and width are compared, so slices at the same position over different
        // containers are equal.
        boolean z = byteStringSlice.offset == this.offset && byteStringSlice.width == this.width;
        return z;
    }

    @Override // unnamed.ByteStringBase
    public final StringBuilder appendTo(StringBuilder sb) {
        sb.append(toString());
        return sb;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: offset 4 and width 6 hash to 4 ^ 6 = 2.
        return this.offset ^ this.width;
    }

    @Override // java.lang.Object
    public final String toString() {
        int start = this.offset;
        int end = start;
        // Reads up to the terminating zero byte.
        while (true) {
            ByteArrayContainer container = (ByteArrayContainer) this.buffer;
            if (container.bytes[end] == 0) {
                // The length passed to readString is the distance to the first zero byte; width is
                // not used here.
                return container.readString(start, end - start);
            }
            end++;
        }
    }
}
