// Stand-in for io.objectbox.flatbuffers.FlatBufferBuilder (shipped inside ObjectBox's Java API, which
// is stood in for here): a little-endian buffer filled from its end towards its start.
package io.objectbox.flatbuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FlatBufferBuilder {
    private ByteBuffer bb;
    private int space;

    public FlatBufferBuilder(int initialSize) {
        int size = Math.max(1, initialSize);
        bb = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        space = size;
    }

    public FlatBufferBuilder() {
        this(1024);
    }

    /** The bytes written so far, which is the offset of the last value from the buffer's end. */
    public int offset() {
        return bb.capacity() - space;
    }

    public void pad(int byteSize) {
        for (int i = 0; i < byteSize; i++) {
            bb.put(--space, (byte) 0);
        }
    }

    /**
     * Makes room for additionalBytes plus a value of size bytes, padding first so that the value,
     * written after the additional bytes, lands on a multiple of size.
     */
    public void prep(int size, int additionalBytes) {
        int alignSize = -(offset() + additionalBytes) & (size - 1);
        while (space < alignSize + size + additionalBytes) {
            int oldCapacity = bb.capacity();
            ByteBuffer grown = ByteBuffer.allocate(oldCapacity * 2).order(ByteOrder.LITTLE_ENDIAN);
            bb.position(0);
            grown.position(oldCapacity);
            grown.put(bb);
            bb = grown;
            space += oldCapacity;
        }
        pad(alignSize);
    }

    public void putInt(int x) {
        bb.putInt(space -= 4, x);
    }

    public void putLong(long x) {
        bb.putLong(space -= 8, x);
    }
}
