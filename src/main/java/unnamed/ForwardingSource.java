/*
 * Forwards read, timeout and close to the wrapped Source unchanged. Subclasses override read or
 * close to intercept data. timeout and toString are final.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    public final Source delegate;

    public ForwardingSource(Source source) {
        Intrinsics.checkNotNullParameter(source, "delegate");
        this.delegate = source;
    }

    @Override
    public long read(Buffer2 buffer, long byteCount) {
        // Rejects a null sink buffer before delegating, so the delegate never receives null.
        Intrinsics.checkNotNullParameter(buffer, "sink");
        return this.delegate.read(buffer, byteCount);
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
