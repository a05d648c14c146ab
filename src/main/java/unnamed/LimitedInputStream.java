/*
 * Wraps an input stream so that after mark(n) at most n bytes can be read or skipped, until reset
 * lifts the cap. limit holds the remaining allowance, with Integer.MIN_VALUE meaning no cap.
 * clampToLimit shrinks each request to that allowance, and consumeLimit subtracts what the
 * underlying stream reports as read or skipped.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE is the no-cap sentinel, so a real limit is never stored as that value.
     */
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputSource inputStream) {
        super(inputStream);
    }

    public final long clampToLimit(long j) {
        int i = this.limit;
        // An exhausted allowance returns -1, which read methods pass back as end of stream and
        // which skip turns into 0.
        if (i == 0) {
            return -1L;
        }
        if (i == Integer.MIN_VALUE) {
            return j;
        }
        // For example, with limit 10 a request for 4096 bytes is cut to 10, and a request for 4
        // stays 4.
        return j > (long) i ? (long) i : j;
    }

    public final void consumeLimit(long j) {
        int i = this.limit;
        // A count of -1 from the stream means end of stream, not bytes read, so it does not reduce
        // the allowance.
        if (i != Integer.MIN_VALUE && j != -1) {
            this.limit = (int) (((long) i) - j);
        }
    }

    @Override
    public final int available() throws IOException {
        int i = this.limit;
        // When capped, the reported available bytes are at most the remaining allowance.
        return i == Integer.MIN_VALUE ? super.available() : Math.min(i, super.available());
    }

    @Override
    public final synchronized void mark(int i) {
        super.mark(i);
        // Marking starts a fresh allowance equal to the read limit passed to mark.
        this.limit = i;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consumeLimit(1L);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // Resetting returns the stream to the marked position and removes the cap entirely.
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long j) throws IOException {
        long clampToLimit = clampToLimit(j);
        if (clampToLimit == -1) {
            return 0;
        }
        long skip = super.skip(clampToLimit);
        consumeLimit(skip);
        return skip;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        // The cast back to int cannot lose data, because the result is either i2 itself, -1, or an
        // int limit no larger than i2.
        int clampToLimit = (int) clampToLimit((long) i2);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(bArr, i, clampToLimit);
        consumeLimit(read);
        return read;
    }
}
