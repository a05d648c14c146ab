// Stand-in for firebase-firestore's gRPC stream as its idle timer closes it (firebase-firestore is not served).
package unnamed;

import io.grpc.Status;

public class GrpcStream {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void close(StreamPhase finalState, Status status) {
        open = false;
    }
}
