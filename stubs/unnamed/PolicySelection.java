// Stand-in for io.grpc.internal.AutoConfiguredLoadBalancerFactory (grpc-core is not in the build, and the
// registry and default policy are private fields there): the registry and the policy name DispatchHolder's
// balancer role looks its provider up with.
package unnamed;

import io.grpc.LoadBalancerRegistry;

public final class PolicySelection {
    public final LoadBalancerRegistry registry;
    public final String policyName;

    public PolicySelection(LoadBalancerRegistry registry, String policyName) {
        this.registry = registry;
        this.policyName = policyName;
    }
}
