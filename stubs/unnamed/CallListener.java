// Stand-in for the listener of a grpc client call (grpc-core/grpc-okhttp are not served here (only grpc-api)).
package unnamed;

import io.grpc.Status;

public class CallListener {
    public void onError(Status.Code code, String description) {
    }

    public void onMessage(Object message) {
    }
}
