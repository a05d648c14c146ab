// Stand-in for grpc-core's managed client transport (grpc-core is not served here (only grpc-api)).
package unnamed;

import io.grpc.Status;

public class ManagedTransport {
    public void shutdown(Status status) {
    }
}
