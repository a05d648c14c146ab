// Stand-in for grpc-core's InternalSubchannel (grpc-core is not served here (only grpc-api)): the transport and task of a pending shutdown.
package unnamed;

public class Subchannel {
    public ManagedTransport pendingShutdownTransport;
    public Object pendingShutdownTask;
}
