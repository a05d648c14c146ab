/*
 * Adapts either another source or an InputStream to Source, choosing the behavior by kind. With
 * kind 0, read and close forward to the WrappedSource2 in delegate. They call h on the cB0 owner
 * before the call and i after it, and when i returns true they throw what k returns. With any
 * other kind, read fills the buffer's tail segment from the InputStream owner, and close closes
 * that stream. timeout returns owner for kind 0 and delegate otherwise.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;

public final class WrappedSource2 implements Source {
    /**
     * 0 selects the wrapping behavior; every other value selects the InputStream behavior.
     */
    public final int kind;
    /**
     * A cB0 when kind is 0, otherwise an InputStream.
     */
    public final Object owner;
    /**
     * A WrappedSource2 when kind is 0, otherwise a Timeout.
     */
    public final Object delegate;

    public WrappedSource2(int kind, Object owner, Object delegate) {
        this.kind = kind;
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final long read(Buffer2 buffer2, long j) {
        try {
            switch (this.kind) {
                case 0:
                    Intrinsics.checkNotNullParameter(buffer2, "sink");
                    cB0 asyncTimeout = (cB0) this.owner;
                    WrappedSource2 wrappedSource2 = (WrappedSource2) this.delegate;
                    asyncTimeout.h();
                    long read;
                    try {
                        try {
                            // lets the IOException handler below compile
                            if (false) {
                                throw (IOException) null;
                            }
                            read = wrappedSource2.read(buffer2, j);
                        } catch (IOException e) {
                            // When i returns false the original IOException propagates unchanged;
                            // when true, the exception from k(e) is thrown instead.
                            if (!asyncTimeout.i()) {
                                throw e;
                            }
                            throw asyncTimeout.k(e);
                        }
                    } catch (Throwable th) {
                        asyncTimeout.i();
                        throw th;
                    }
                    // Even after a successful read, a true result from i discards the byte count
                    // and throws k(null).
                    if (asyncTimeout.i()) {
                        throw asyncTimeout.k(null);
                    }
                    return read;

                default:
                    Intrinsics.checkNotNullParameter(buffer2, "sink");
                    long j2 = 0;
                    // A zero byte count returns before the stream or the timeout is touched.
                    if (j == 0) {
                        return 0;
                    }
                    if (j >= 0) {
                        try {
                            ((Timeout) this.delegate).f();
                            // Gets a tail segment with at least one free byte.
                            Segment2 segment = buffer2.writableSegment(1);
                            // Segments hold 8192 bytes; with limit 8000 and j 500 this reads at
                            // most 192 bytes.
                            int min = (int) Math.min(j, (long) (8192 - segment.limit));
                            int read2 = ((InputStream) this.owner).read(segment.data, segment.limit, min);
                            if (read2 != -1) {
                                // Both the segment limit and the buffer size grow by the bytes
                                // read, keeping them in step.
                                segment.limit += read2;
                                buffer2.size = buffer2.size + ((long) read2);
                                j2 = (long) read2;
                            } else {
                                // At end of stream, an empty segment is taken off the buffer and
                                // returned to the pool.
                                if (segment.pos == segment.limit) {
                                    buffer2.head = segment.pop();
                                    SegmentPool.recycle(segment);
                                }
                                j2 = -1;
                            }
                            return j2;
                        } catch (AssertionError e2) {
                            // Only AssertionErrors that isIoFailure accepts become IOExceptions;
                            // the others propagate as they are.
                            if (EmptyByteArrays.isIoFailure(e2)) {
                                throw new IOException((Throwable) e2);
                            }
                            throw e2;
                        }
                    } else {
                        throw new IllegalArgumentException(ErrorLogger.format(j, "byteCount < 0: ").toString());
                    }

            }
        } catch (Throwable th) {
            // Rethrows checked exceptions unchanged without declaring them, since the generic cast
            // is erased.
            throw rethrow(th);
        }
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return (cB0) this.owner;
            default:
                return (Timeout) this.delegate;
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0:
                    cB0 asyncTimeout = (cB0) this.owner;
                    WrappedSource2 wrappedSource2 = (WrappedSource2) this.delegate;
                    asyncTimeout.h();
                    try {
                        try {
                            // lets the IOException handler below compile
                            if (false) {
                                throw (IOException) null;
                            }
                            wrappedSource2.close();
                        } catch (IOException e) {
                            if (!asyncTimeout.i()) {
                                throw e;
                            }
                            throw asyncTimeout.k(e);
                        }
                    } catch (Throwable th) {
                        asyncTimeout.i();
                        throw th;
                    }
                    // As in read, a true result from i after a clean close still throws k(null).
                    if (asyncTimeout.i()) {
                        throw asyncTimeout.k(null);
                    }
                    break;

                default:
                    ((InputStream) this.owner).close();
                    break;

            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + ((WrappedSource2) this.delegate) + ")";
            default:
                return "source(" + ((InputStream) this.owner) + ")";
        }
    }

    /**
     * T is inferred as an unchecked type at each call site, so the throws clause imposes no
     * checked exception; the return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
