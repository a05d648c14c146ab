/*
 * Wraps an OutputStream and forwards every call to it, reporting request payload size and timing
 * to an HttpMetricBuilder. Each successful write adds its byte count to bytesWritten and sets that
 * total as the request payload. close records the total, if anything was written, and the timer's
 * reading as request-completed time, then closes the delegate. A failing write or close passes the
 * timer and metric to Cq.l and rethrows. A failing flush records response-completed time and
 * passes the metric to hd0.b.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

public final class NetworkMetricsOutputStream extends OutputStream {
   /**
    * -1 means nothing written yet; the first write counts from 0.
    */
   public long bytesWritten = -1L;
   public final OutputStream delegate;
   public final HttpMetricBuilder networkMetric;
   public final Timer timer;

   public NetworkMetricsOutputStream(OutputStream delegate, HttpMetricBuilder networkMetric, Timer timer) {
      this.delegate = delegate;
      this.networkMetric = networkMetric;
      this.timer = timer;
   }

   @Override
   public final void close() throws IOException {
      long written = this.bytesWritten;
      HttpMetricBuilder metric = this.networkMetric;
      // A stream closed with no writes leaves the payload size unset.
      if (written != -1L) {
         metric.setRequestPayloadBytes(written);
      }

      long time = this.timer.a();
      // The completion time is recorded before the delegate closes, so it is set even if closing
      // fails.
      this.networkMetric.builder.setTimeToRequestCompletedMicros(time);

      try {
         this.delegate.close();
      } catch (IOException e) {
         Cq.l(this.timer, this.networkMetric, this.networkMetric);
         throw e;
      }
   }

   @Override
   public final void flush() throws IOException {
      try {
         this.delegate.flush();
      } catch (IOException e) {
         long time = this.timer.a();
         HttpMetricBuilder metric = this.networkMetric;
         metric.setTimeToResponseCompletedMicros(time);
         hd0.b(metric);
         throw e;
      }
   }

   @Override
   public final void write(int value) throws IOException {
      long written;
      try {
         this.delegate.write(value);
         // First single-byte write: -1 becomes 0, so the total is 1.
         written = this.bytesWritten == -1L ? 0L : this.bytesWritten;
      } catch (IOException e) {
         Cq.l(this.timer, this.networkMetric, this.networkMetric);
         throw e;
      }

      // The count changes only after the delegate accepted the byte.
      long total = written + 1L;
      this.bytesWritten = total;
      this.networkMetric.setRequestPayloadBytes(total);
   }

   @Override
   public final void write(byte[] buffer) throws IOException {
      try {
         this.delegate.write(buffer);
         long written = this.bytesWritten == -1L ? 0L : this.bytesWritten;
         // The whole array counts: 10 bytes so far plus a 4-byte buffer gives 14.
         long length = buffer.length;
         this.bytesWritten = written + length;
      } catch (IOException e) {
         Cq.l(this.timer, this.networkMetric, this.networkMetric);
         throw e;
      }

      this.networkMetric.setRequestPayloadBytes(this.bytesWritten);
   }

   @Override
   public final void write(byte[] buffer, int offset, int count) throws IOException {
      try {
         this.delegate.write(buffer, offset, count);
         long written = this.bytesWritten == -1L ? 0L : this.bytesWritten;
         // Only count is added, not the buffer length: a 100-byte buffer with count 8 adds 8.
         long length = count;
         this.bytesWritten = written + length;
      } catch (IOException e) {
         Cq.l(this.timer, this.networkMetric, this.networkMetric);
         throw e;
      }

      this.networkMetric.setRequestPayloadBytes(this.bytesWritten);
   }
}
