// Stand-in for a gRPC load balancer as its reset runnable calls it (grpc's balancer internals are not used here; no channel is opened).
package unnamed;

public class ConnectionBalancer {
    public void reset() {
    }
}
