/*
 * Wraps a ByteBuffer in two roles. As a reader over image data, it reads unsigned bytes, skips and
 * copies, always bounded by remaining(). As a cache-key updater, it owns a private 4-byte scratch
 * buffer used to append an Integer to a MessageDigest. The no-argument constructor allocates that
 * scratch buffer; the two-argument one wraps a caller's buffer and sets big-endian order for kind
 * 1. Every read advances the buffer's position, so calls consume the data in order.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferReader implements KeyUpdater, ByteSource, ImageReader {
    public final ByteBuffer buffer;

    @Override
    public void updateDiskCacheKey(byte[] bytes, Object o, MessageDigest messageDigest) {
        Integer num = (Integer) o;
        // When the value is null, neither the bytes nor the integer are added to the digest.
        if (num != null) {
            messageDigest.update(bytes);
            // Locked because the one scratch buffer is shared by concurrent callers. The position
            // is reset to 0 so putInt fills the same 4 bytes that array() then returns.
            synchronized (this.buffer) {
                ((Buffer) this.buffer).position(0);
                ByteBuffer byteBuffer = this.buffer;
                messageDigest.update(byteBuffer.putInt(num.intValue()).array());
            }
        }
    }

    @Override
    public void a() {
    }

    public ByteBufferReader() {
        this.buffer = ByteBuffer.allocate(4);
    }

    @Override
    public int readInt() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        // Combines the next two bytes big-endian, with the left operand read first; e.g. bytes
        // 0x12 then 0x34 give 0x1234.
        return readShort() << 8 | readShort();
    }

    @Override
    public Object rewindAndGet() {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    public ByteBufferReader(ByteBuffer byteBuffer, int kind) {
        switch (kind) {
            case 1:
                this.buffer = byteBuffer;
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                return;
            default:
                this.buffer = byteBuffer;
        }
    }

    @Override
    public short readShort() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        ByteBuffer byteBufferReader = this.buffer;
        // At end of data this throws instead of returning; the mask returns the byte unsigned, so
        // 0xFF gives 255 rather than -1.
        if (byteBufferReader.remaining() < 1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        byte b = byteBufferReader.get();
        return (short) (b & 0xFF);
    }

    @Override
    public long skip(long count) {
        ByteBuffer byteBufferReader = this.buffer;
        // Skips at most what remains; asking for 10 with 4 bytes left moves 4 and returns 4.
        int n = (int) Math.min((long) byteBufferReader.remaining(), count);
        ((Buffer) byteBufferReader).position(byteBufferReader.position() + n);
        return (long) n;
    }

    @Override
    public int readBytes(int n, byte[] byteArray) {
        ByteBuffer byteBufferReader = this.buffer;
        int m = Math.min(n, byteBufferReader.remaining());
        // Returns -1 when nothing can be copied; otherwise up to n bytes go to the start of
        // byteArray and the count is returned.
        if (m == 0) {
            return -1;
        }
        byteBufferReader.get(byteArray, 0, m);
        return m;
    }
}
