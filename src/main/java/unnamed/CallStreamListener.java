package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

/**
 * Listener of a client call's stream, as ImportWorkoutHandler's call-listener role (kind 4) serves it:
 * headers, messages, the ready signal and the close with its status and trailers.
 */
public interface CallStreamListener {
    void requestMessages(Metadata headers);

    void halfClose();

    void cancelCall(TypedWrapper message);

    void startStreamingCall(Status status, StreamProgress progress, Metadata trailers);
}
