// Stand-in for a grpc client stream of an unserved transport (grpc-core/grpc-okhttp are not served here (only grpc-api)): closes with a status; its call
// listener.
package unnamed;

import io.grpc.Status;

public class ClientStream {
    public CallListener callListener = new CallListener();

    public void close(Status status, boolean fromServer) {
    }
}
