// Stand-in for grpc-core's SharedResourcePool (grpc-core is not served): plain data, the shared resource that SemaphoreExecutor's mode 0 takes its executor from.
package unnamed;

public class SharedResourcePool {
    public final SharedResource resource;

    public SharedResourcePool(SharedResource resource) {
        this.resource = resource;
    }
}
