/*
 * Exposes a ByteBuffer as an InputStream that reads from the buffer's current position and
 * advances it. Mark and reset save and restore that position, and the stream keeps no state beyond
 * the buffer and the mark.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {

    /**
     * The stream has no position of its own: every read, skip and reset moves this buffer's
     * position, so other users of the buffer see the change.
     */
    public final ByteBuffer buffer;
    // The position in the buffer that was marked. -1 means nothing has been marked.
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer buffer) {
        super();
        this.buffer = buffer;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public synchronized void mark(int unused) {
        // The read limit is ignored, so the mark stays valid however many bytes are read after it.
        markPosition = buffer.position();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() {
        final ByteBuffer buffer = this.buffer;
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masking turns the signed byte into 0 to 255, so a 0xFF byte returns 255 and is not taken
        // for the -1 end-of-stream value.
        return buffer.get() & 0xFF;
    }

    @Override
    public synchronized void reset() throws IOException {
        // Fails until mark has been called at least once. After that, reset may be repeated and
        // returns each time to the same saved position.
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        buffer.position(markPosition);
    }

    @Override
    public long skip(long amount) {
        final ByteBuffer buffer = this.buffer;
        if (!buffer.hasRemaining()) {
            return -1L;
        }
        // Clamps to what is left: asking to skip 10 with 4 bytes remaining moves the position by 4
        // and returns 4.
        long newAmount = Math.min(amount, buffer.remaining());
        final int position = buffer.position();
        buffer.position((int) (position + newAmount));
        return newAmount;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        final ByteBuffer localBuffer = this.buffer;
        if (!localBuffer.hasRemaining()) {
            return -1;
        }
        // Clamps the copy to the remaining bytes, so a short read returns fewer than length bytes
        // rather than throwing.
        length = Math.min(length, localBuffer.remaining());
        localBuffer.get(buffer, offset, length);
        return length;
    }
}
