// Stand-in for grpc-core's ClientCallImpl onClose runnable (grpc-core is not in the build, only grpc-api): holds its listener, status and trailers, does nothing.
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class ClosedRunnable implements Runnable {
    public final Object listener;
    public final Status status;
    public final Metadata trailers;

    public ClosedRunnable(Object listener, Status status, Metadata trailers) {
        this.listener = listener;
        this.status = status;
        this.trailers = trailers;
    }

    @Override
    public void run() {
    }
}
