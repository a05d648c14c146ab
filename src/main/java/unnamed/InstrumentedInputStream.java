/*
 * Wraps an InputStream so that reading it feeds an HTTP metric: the bytes delivered, when the
 * response began and when it finished. Reads and skips update the payload byte count as data
 * arrives. The first end of stream, or close, stamps the completion time and builds the metric. IO
 * failures in reads, skips and close go to a shared failure recorder, while available and reset
 * stamp completion and log an error instead; every failure is rethrown. A value of -1 in the
 * counters and times means not yet set.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

public final class InstrumentedInputStream extends InputStream {
    public final InputStream inputStream;
    public final HttpMetricBuilder httpMetric;
    public final Timer timer;
    /**
     * The -1 lets close tell a stream that counted nothing apart from one that counted zero bytes,
     * and only a counted total is pushed to the metric.
     */
    public long bytesRead = -1;
    public long startTime;
    /**
     * Set at most once, by the first end of stream, zero-byte skip or close, so the earliest end
     * time wins.
     */
    public long endTime = -1;

    public InstrumentedInputStream(InputStream inputStream, HttpMetricBuilder httClient, Timer timer) {
        this.timer = timer;
        this.inputStream = inputStream;
        this.httpMetric = httClient;
        // Starts from the time already on the metric's builder; if that time is -1, the first read
        // or skip fills it in.
        this.startTime = httClient.builder.getTimeToResponseInitiated();
    }

    /**
     * Treats the -1 sentinel as empty. For example, addBytesRead(10) from -1 gives 10, not 9, and
     * from 10 gives 20.
     */
    public final void addBytesRead(long count) {
        long current = this.bytesRead;
        if (current == -1) {
            this.bytesRead = count;
        } else {
            this.bytesRead = current + count;
        }
    }

    @Override
    public final int available() throws IOException {
        try {
            return this.inputStream.available();
        } catch (IOException e) {
            // Unlike the read paths, failures in available and reset stamp completion with the
            // current time and log the metric as an error directly.
            long now = this.timer.a();
            HttpMetricBuilder httpMetric = this.httpMetric;
            httpMetric.setTimeToResponseCompleted(now);
            MetricReporter.logError(httpMetric);
            throw e;
        }
    }

    @Override
    public final void close() throws IOException {
        HttpMetricBuilder httpMetric = this.httpMetric;
        Timer timer = this.timer;
        // The time is taken before the underlying stream closes and is used only if no end of
        // stream was already recorded.
        long now = timer.a();
        if (this.endTime == -1) {
            this.endTime = now;
        }
        try {
            this.inputStream.close();
            long bytes = this.bytesRead;
            // Only a byte count and start time that were actually set are pushed to the metric
            // before it is built.
            if (bytes != -1) {
                httpMetric.setResponsePayloadBytes(bytes);
            }
            long start = this.startTime;
            if (start != -1) {
                httpMetric.builder.setTimeToResponseInitiated(start);
            }
            httpMetric.setTimeToResponseCompleted(this.endTime);
            httpMetric.build();
        } catch (IOException e) {
            StringUtils.recordFailure(timer, httpMetric, httpMetric);
            throw e;
        }
    }

    @Override
    public final void mark(int readLimit) {
        // mark and markSupported pass straight through and update no metric fields.
        this.inputStream.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return this.inputStream.markSupported();
    }

    @Override
    public final int read() throws IOException {
        Timer timer = this.timer;
        HttpMetricBuilder httpMetric = this.httpMetric;
        try {
            int read = this.inputStream.read();
            long now = timer.a();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            // End of stream is reported only once. The first -1 stamps the end time and builds the
            // metric, and later -1 results match neither branch and change nothing.
            if (read == -1 && this.endTime == -1) {
                this.endTime = now;
                httpMetric.setTimeToResponseCompleted(now);
                httpMetric.build();
            } else if (read != -1) {
                // A single-byte read adds exactly one byte and republishes the running total.
                addBytesRead(1);
                httpMetric.setResponsePayloadBytes(this.bytesRead);
            }
            return read;
        } catch (IOException e) {
            StringUtils.recordFailure(timer, httpMetric, httpMetric);
            throw e;
        }
    }

    @Override
    public final void reset() throws IOException {
        try {
            this.inputStream.reset();
        } catch (IOException e) {
            long now = this.timer.a();
            HttpMetricBuilder httpMetric = this.httpMetric;
            httpMetric.setTimeToResponseCompleted(now);
            MetricReporter.logError(httpMetric);
            throw e;
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        Timer timer = this.timer;
        HttpMetricBuilder httpMetric = this.httpMetric;
        try {
            long skip = this.inputStream.skip(count);
            long now = timer.a();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            // A zero-byte skip for a nonzero request counts as end of stream, but it stamps
            // completion without building the metric. skip(0) takes the else branch and adds 0,
            // which on a fresh stream moves bytesRead from -1 to 0.
            if (skip == 0 && count != 0 && this.endTime == -1) {
                this.endTime = now;
                httpMetric.setTimeToResponseCompleted(now);
            } else {
                addBytesRead(skip);
                httpMetric.setResponsePayloadBytes(this.bytesRead);
            }
            return skip;
        } catch (IOException e) {
            StringUtils.recordFailure(timer, httpMetric, httpMetric);
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        Timer timer = this.timer;
        HttpMetricBuilder httpMetric = this.httpMetric;
        try {
            int read = this.inputStream.read(buffer, offset, length);
            long now = timer.a();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            if (read == -1 && this.endTime == -1) {
                this.endTime = now;
                httpMetric.setTimeToResponseCompleted(now);
                httpMetric.build();
            } else if (read != -1) {
                // read may be smaller than length. A return of 0 still adds 0 and so moves the
                // count off -1.
                addBytesRead(read);
                httpMetric.setResponsePayloadBytes(this.bytesRead);
            }
            return read;
        } catch (IOException e) {
            StringUtils.recordFailure(timer, httpMetric, httpMetric);
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        Timer timer = this.timer;
        HttpMetricBuilder httpMetric = this.httpMetric;
        try {
            int read = this.inputStream.read(buffer);
            long now = timer.a();
            if (this.startTime == -1) {
                this.startTime = now;
            }
            if (read == -1 && this.endTime == -1) {
                this.endTime = now;
                httpMetric.setTimeToResponseCompleted(now);
                httpMetric.build();
            } else if (read != -1) {
                // Same accounting as the ranged read, applied to a read into the whole buffer.
                addBytesRead(read);
                httpMetric.setResponsePayloadBytes(this.bytesRead);
            }
            return read;
        } catch (IOException e) {
            StringUtils.recordFailure(timer, httpMetric, httpMetric);
            throw e;
        }
    }
}
