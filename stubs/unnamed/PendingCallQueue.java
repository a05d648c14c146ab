// Stand-in for grpc-core's DelayedClientCall listener queue (grpc-core/grpc-okhttp are not served here (only grpc-api); DeferredRegistry is its left-out
// copy): the sink its queued messages go to.
package unnamed;

public class PendingCallQueue {
    public Object messageSink = new MessageSink();
}
