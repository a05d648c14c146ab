// Stand-in for grpc-core's ClientCallImpl onReady runnable (grpc-core is not in the build, only grpc-api): holds its listener, does nothing.
package unnamed;

public class ReadyRunnable implements Runnable {
    public final Object listener;

    public ReadyRunnable(Object listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
