// Stand-in for firebase-datatransport's scheduler runnable (transport-runtime is served, but its uploader lambdas are package-private): the scheduler it hands work to.
package unnamed;

public class DispatchTask {
    public Object scheduler = new TransportScheduler();
}
