// Stand-in for the provider filter (grpc ServiceProviders' PriorityAccessor) that ValueWriter.loadProviders takes (grpc-core is not served): accept() keeps a provider.
package unnamed;

public interface ProviderFilter {
    boolean accept(Object provider);
}
