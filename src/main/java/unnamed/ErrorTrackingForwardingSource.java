/*
 * Forwards reads to a delegate source and, when a read fails with an IOException, stores it in a
 * shared holder before the exception propagates.
 */
package unnamed;

import java.io.IOException;

/**
 * Records the last read error in the holder before rethrowing it.
 */
public final class ErrorTrackingForwardingSource extends DelegatingSource {
    public final ReadErrorHolder holder;

    public ErrorTrackingForwardingSource(ReadErrorHolder holder, Source2 delegate) {
        super(delegate);
        this.holder = holder;
    }

    @Override
    public final long read(SourceBuffer sink, long byteCount) {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            // Only IOExceptions reach the holder; any other exception leaves it untouched, and
            // each new IOException overwrites the previous one.
            if (e instanceof IOException) {
                holder.exception = (IOException) e;
            }
            // The original exception is rethrown unchanged, so callers see the same failure the
            // delegate raised.
            throw e;
        }
    }
}
