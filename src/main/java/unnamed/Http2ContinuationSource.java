/*
 * Reads one HTTP/2 header block that spans CONTINUATION frames as a single byte stream. When a
 * frame's payload is used up, it skips the padding and stops if END_HEADERS was set. Otherwise it
 * reads the next frame header and requires a CONTINUATION frame on the same stream.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2ContinuationSource implements Source {

    public final BufferedSourceImpl source;

    /**
     * Flags byte of the most recent frame header; bit 4 is END_HEADERS.
     */
    public byte flags;

    /**
     * Payload bytes still unread in the current frame.
     */
    public int left;

    public int length;

    /**
     * Padding bytes to skip before the next frame header.
     */
    public short padding;

    public int streamId;

    public Http2ContinuationSource(BufferedSourceImpl continuationSource) {
        this.source = continuationSource;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        int remaining;
        BufferedSourceImpl input;
        while (true) {
            remaining = this.left;
            input = this.source;
            // Loops until a frame has payload left, so zero-length CONTINUATION frames are passed
            // over.
            if (remaining != 0) {
                break;
            }
            input.skip(this.padding);
            this.padding = 0;
            if ((this.flags & 4) != 0) {
                // -1 marks the end of the header block, not of the connection.
                return -1;
            }
            int previousStreamId = this.streamId;
            // Frame header layout: 3-byte length, 1-byte type, 1-byte flags, then a 4-byte stream
            // id whose reserved top bit is masked off.
            int frameLength = Http2Frames.readMedium(input);
            this.length = frameLength;
            this.left = frameLength;
            byte type = (byte) (input.readByte() & 255);
            this.flags = (byte) (input.readByte() & 255);
            Logger logger = Http2Frames.logger;
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(FrameFormatter.formatHeader(true, this.streamId, this.length, type, this.flags));
            }
            int newStreamId = input.readInt() & Integer.MAX_VALUE;
            this.streamId = newStreamId;
            if (type != 9) {
                Http2Frames.fail("%s != TYPE_CONTINUATION", Byte.valueOf(type));
                throw null;
            }
            if (newStreamId != previousStreamId) {
                Http2Frames.fail("TYPE_CONTINUATION streamId changed");
                throw null;
            }
        }
        // Never reads past the current frame; for example, byteCount 8192 with 100 bytes left asks
        // for at most 100.
        long read = input.read(sink, Math.min(byteCount, (long) remaining));
        if (read == -1) {
            return -1;
        }
        int readCount = (int) read;
        this.left -= readCount;
        return (long) readCount;
    }

    @Override
    public final Timeout timeout() {
        return this.source.delegate.timeout();
    }
}
