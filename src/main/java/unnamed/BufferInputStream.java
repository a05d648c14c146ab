/*
 * Adapts a ByteBuffer2 to the InputStream contract by forwarding each call to the public field bf,
 * which must be assigned before any method runs. Reads consume the buffer's readable bytes, and -1
 * signals end of stream once none remain.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Exposes a buffer's readable bytes as an InputStream.
public final class BufferInputStream extends InputStream implements Closeable2 {
    public ByteBuffer2 bf;

    @Override
    public final void close() throws IOException {
        this.bf.close();
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.bf.readableBytes();
    }

    @Override
    public final void mark(int i) {
        // The requested read limit i is ignored, and the buffer keeps its own single mark.
        this.bf.mark();
    }

    @Override
    public final boolean markSupported() {
        return this.bf.markSupported();
    }

    @Override // java.io.InputStream
    public final int read() {
        ByteBuffer2 c6Var = this.bf;
        if (c6Var.readableBytes() == 0) {
            return -1;
        }
        return c6Var.readUnsignedByte();
    }

    @Override
    public final void reset() {
        this.bf.reset();
    }

    @Override
    public final long skip(long j) {
        ByteBuffer2 c6Var = this.bf;
        // Clamps the request to what is readable, so a large j never runs past the end: with 10
        // readable and j = 25, it skips and returns 10.
        int iMin = (int) Math.min(c6Var.readableBytes(), j);
        c6Var.skipBytes(iMin);
        return iMin;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) {
        ByteBuffer2 c6Var = this.bf;
        if (c6Var.readableBytes() == 0) {
            return -1;
        }
        // Copies at most i2 bytes: with 3 readable and i2 = 8, it returns 3. The buffer's
        // readBytes takes the offset first, then the array, then the count.
        int iMin = Math.min(c6Var.readableBytes(), i2);
        c6Var.readBytes(i, bArr, iMin);
        return iMin;
    }
}
