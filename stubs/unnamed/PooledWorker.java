// Stand-in for IoScheduler's pooled worker (RxJava 2 is served, but IoScheduler's worker pool is package-private).
package unnamed;

public class PooledWorker {
    public long expirationTime;
    private boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
