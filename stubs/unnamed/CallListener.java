// Stand-in for the listener of a grpc client call (grpc-core/grpc-okhttp are not served here (only grpc-api)).
package unnamed;

import io.grpc.Status;

public class CallListener {
    public void onError(Status.Code code, String description) {
    }

    public void onMessage(Object message) {
    }

    /** Starts the call with its listener and headers; the stand-in opens no call. */
    public void onResponse(Object listener, io.grpc.Metadata headers) {
    }

    /** Asks for more messages; none come here. */
    public void onProgress(int count) {
    }

    /** Half-closes the call. */
    public void onComplete() {
    }
}
