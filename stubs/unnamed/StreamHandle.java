// Stand-in for firebase-firestore's AbstractStream as its callbacks read it (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): state, listener, health-check timer and queue.
package unnamed;

import io.grpc.Status;

public class StreamHandle extends GrpcStream {
    public static final long healthCheckDelay = 10000L;
    public StreamPhase state = StreamPhase.Initial;
    public Listener listener;
    public DelayedTask healthCheck;
    public TaskScheduler scheduler = new TaskScheduler();

    public boolean isStarted() {
        return state == StreamPhase.Starting || state == StreamPhase.Open || state == StreamPhase.Backoff;
    }

    @Override
    public void close(StreamPhase finalState, Status status) {
        super.close(finalState, status);
        state = finalState;
    }

    /** The stream's listener. */
    public interface Listener {
        void onOpen();
    }

    /** A response received on the stream (TaskRunnable kind 0); the stand-in has no remote streams. */
    public void handleResponse(com.google.protobuf.MessageLite response) {
    }

    /** An update received on the stream (TaskRunnable kind 0). */
    public void handleUpdate(com.google.protobuf.MessageLite update) {
    }
}
