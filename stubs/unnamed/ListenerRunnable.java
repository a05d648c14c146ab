// Stand-in for grpc-core's listener runnables (grpc-core 1.68.1 is served, but ManagedChannelImpl's and ClientCallImpl's runnables are package-private): nothing is resolved.
package unnamed;

public class ListenerRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public Object message;

    public ListenerRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ListenerRunnable(Object owner, Object message) {
        this.owner = owner;
        this.kind = 0;
        this.message = message;
    }

    @Override
    public void run() {
    }
}
