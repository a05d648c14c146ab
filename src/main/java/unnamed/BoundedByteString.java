/*
 * A byte string that views the slice of a shared array starting at offset and running for length
 * bytes; every read adds offset to the index. Java serialization never stores it directly:
 * writeReplace swaps in a LiteralByteString holding a copy of just the slice, and readObject
 * rejects direct deserialization.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;

public final class BoundedByteString extends LiteralByteString {
    private static final long serialVersionUID = 1L;
    public final int offset;
    public final int length;

    public BoundedByteString(byte[] bytes, int offset, int length) {
        super(bytes);
        // The slice is checked against the array size before the fields are set.
        ByteString.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("BoundedByteStream instances are not to be serialized directly");
    }

    @Override
    public final byte byteAt(int index) {
        // One test covers both bounds: the expression is negative when index < 0 or index >=
        // length. For example, with length 4 and index 4 it gives -1 | 4 = -1. The inner branch
        // then picks the message.
        if((this.length - (index + 1) | index) < 0) {
            if(index < 0) {
                throw new ArrayIndexOutOfBoundsException(ErrorLogger.concat(index, "Index < 0: "));
            } else {
                throw new ArrayIndexOutOfBoundsException(ErrorReporter.concat(index, this.length, "Index > length: ", ", "));
            }
        } else {
            return this.bytes[this.offset + index];
        }
    }

    @Override
    public final void copyInto(int count, byte[] target) {
        // Copies the first count bytes of the slice to the start of target.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final byte internalByteAt(int index) {
        // Unlike byteAt this does no bounds check, so callers must keep index between 0 and length
        // - 1.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int getOffsetIntoBytes() {
        return this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }

    public Object writeReplace() {
        byte[] copy;
        // An empty slice reuses the shared EMPTY_BYTES array instead of allocating a new one.
        if(this.size() == 0) {
            copy = Any.EMPTY_BYTES;
        } else {
            copy = new byte[this.size()];
            this.copyInto(this.size(), copy);
        }

        return new LiteralByteString(copy);
    }
}
