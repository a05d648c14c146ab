// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.models;

/** State of a data-type stream on the host: Idle, Searching, Streaming(dataPoint) or NotAvailable. */
public abstract class StreamState {
    public static final class Idle extends StreamState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Searching extends StreamState {
        public static final Searching INSTANCE = new Searching();
    }

    public static final class NotAvailable extends StreamState {
        public static final NotAvailable INSTANCE = new NotAvailable();
    }

    public static final class Streaming extends StreamState {
        public final DataPoint dataPoint;

        public Streaming(DataPoint dataPoint) {
            this.dataPoint = dataPoint;
        }
    }
}
