/*
 * An OutputStream that appends bytes into a chain of Segments taken from the owner Sink's pool.
 * Each new segment is recorded in buffers in allocation order. Single-byte writes go straight into
 * the current segment while it has room. Array writes fill the current segment, then obtain a
 * larger one when it is full.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;

public final class BufferOutputStream extends OutputStream {
    public final Sink owner;

    public Segment current;

    public final ArrayList buffers;

    public BufferOutputStream(Sink owner) {
        super();
        this.buffers = new ArrayList<>();

        this.owner = owner;
    }

    @Override
    public final void write(int element) {
        // Fast path for a segment with free space. Otherwise a one-byte array write obtains the
        // first or next segment.
        if (current != null && current.free > 0) {
            current.data.writeByte((byte) element);
            current.free--;
            current.size++;
        } else {
            byte[] bytes = new byte[]{(byte) element};
            write(bytes, 0, 1);
        }
    }

    @Override
    public final void write(byte[] source, int offset, int byteCount) {
        if (current == null) {
            // The first segment is requested with this write's byteCount.
            current = owner.pool.obtain(byteCount);
            buffers.add(current);
        }
        while (byteCount > 0) {
            int leftToCopy = Math.min(byteCount, current.free);
            if (leftToCopy == 0) {
                // A full segment is replaced by one of at least byteCount or double the current
                // size. For example, a full 8-byte segment with 3 bytes pending requests 16.
                current = owner.pool.obtain(Math.max(byteCount, current.size * 2));
                buffers.add(current);
            } else {
                current.append(source, offset, leftToCopy);
                offset += leftToCopy;
                byteCount -= leftToCopy;
            }
        }
    }
}
