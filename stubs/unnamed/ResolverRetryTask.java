// Stand-in for grpc-core's RetryingNameResolver as its retry runnable reads it (grpc-core 1.68.1 is served, but RetryingNameResolver is package-private): the resolver owner.
package unnamed;

public class ResolverRetryTask {
    public ResolverDelegate owner;
}
