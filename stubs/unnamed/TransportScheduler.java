// Stand-in for firebase-datatransport's work scheduler as the merged runnable calls it (transport-runtime is served, but this step is package-private): nothing is scheduled.
package unnamed;

public class TransportScheduler {
    public void schedule(Object work) {
    }
}
