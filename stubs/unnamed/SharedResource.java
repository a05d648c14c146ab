// Stand-in for grpc-core's SharedResourceHolder.Resource (grpc-core is not served): how a shared instance is made and closed.
package unnamed;

public interface SharedResource {
    Object create();

    void close(Object instance);
}
