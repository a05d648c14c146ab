// Stand-in for io.objectbox.flatbuffers.FlexBuffers (objectbox-java's FlexBuffers reader; ObjectBox is a
// stand-in here, see io.objectbox): the typed vector of map keys and the keys that ActionDispatcher's
// kind 19 reads over a little-endian buffer. Members as the app's merged code reads them.
package io.objectbox.flatbuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FlexBuffers {

    /** Follows the offset stored at offset (byteWidth bytes wide) back to what it points at. */
    public static int indirect(Object data, int offset, int byteWidth) {
        ByteBuffer bb = ((ByteBuffer) data).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        long stored;
        switch (byteWidth) {
            case 1: stored = bb.get(offset) & 0xFFL; break;
            case 2: stored = bb.getShort(offset) & 0xFFFFL; break;
            case 4: stored = bb.getInt(offset) & 0xFFFFFFFFL; break;
            default: stored = bb.getLong(offset); break;
        }
        return (int) (offset - stored);
    }

    /** length elements of elementSize bytes each, from position on. */
    public static class TypedVector {
        public final Object data;
        public final int position;
        public final int elementSize;
        public final int length;

        public TypedVector(Object data, int position, int elementSize, int length) {
            this.data = data;
            this.position = position;
            this.elementSize = elementSize;
            this.length = length;
        }

        /** The key at index i; EMPTY past the end. */
        public Key get(int i) {
            if (i >= length) {
                return Key.EMPTY;
            }
            return new Key(data, indirect(data, position + i * elementSize, elementSize), 1);
        }
    }

    /** A map key: a zero-terminated string from end on. */
    public static class Key {
        public static final Key EMPTY = new Key(ByteBuffer.wrap(new byte[]{0}), 0, 0);
        public final Object data;
        public final int end;
        public final int byteWidth;

        public Key(Object data, int end, int byteWidth) {
            this.data = data;
            this.end = end;
            this.byteWidth = byteWidth;
        }

        public StringBuilder appendTo(StringBuilder sb) {
            ByteBuffer bb = (ByteBuffer) data;
            int size = 0;
            while (bb.get(end + size) != 0) {
                size++;
            }
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                bytes[i] = bb.get(end + i);
            }
            return sb.append(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
        }

        @Override
        public String toString() {
            return appendTo(new StringBuilder(128)).toString();
        }
    }
}
