/*
 * Data fetcher whose behaviour depends on kind. Kind 0 treats source as a File, memory-maps it
 * through MappedFiles and delivers the resulting ByteBuffer. Any other kind delivers source
 * unchanged. Delivery happens inside attach through the DataCallback, and execute and cancel do
 * nothing.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class DataFetcherWrapper implements Worker2 {

    /**
     * 0 selects file mapping and requires source to be a File; any other value passes source
     * through.
     */
    public final int kind;
    public final Object source;

    public DataFetcherWrapper(Object obj, int i2) {
        this.kind = i2;
        this.source = obj;
    }

    private final void resetFirst() {
    }


    private final void reset() {
    }

    private final void resetThird() {
    }

    private final void resetFourth() {
    }

    @Override
    public final void execute() {
        int i2 = this.kind;
    }

    @Override
    public final Class getTaskClass() {
        // Kind 0 reports ByteBuffer to match what attach delivers; other kinds report the runtime
        // class of source.
        switch (this.kind) {
            case 0:
                return ByteBuffer.class;
            default:
                return this.source.getClass();
        }
    }

    @Override
    public final void attach(EventSink eventSink, DataCallback dataCallback) {
        switch (this.kind) {
            case 0:
                try {
                    // On success onDataReady receives the mapped buffer; on IOException only
                    // onLoadFailed is called.
                    dataCallback.onDataReady(MappedFiles.mapFile((File) this.source));
                } catch (IOException e) {
                    // The isLoggable result is discarded, so nothing is logged here.
                    Log.isLoggable("ByteBufferFileLoader", 3);
                    dataCallback.onLoadFailed(e);
                }
                return;
            default:
                // Delivered synchronously, before attach returns.
                dataCallback.onDataReady(this.source);
                return;
        }
    }


    @Override
    public final void cancel() {
        int i2 = this.kind;
    }

    @Override
    public final int getPriority() {
        // Both branches give 1.
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }
}
