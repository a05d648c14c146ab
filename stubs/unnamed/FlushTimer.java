// Stand-in for the flush timer of a library batching queue (DeferredStateUpdater kind 0; the library is not identified): a running flag; stop does nothing more.
package unnamed;

public class FlushTimer {
    public boolean running;

    public void stop() {
        running = false;
    }
}
