/*
 * Abstract base for a policy provider that builds balancers and parses config maps, and that
 * describes itself by name, priority and availability in toString.
 */
package unnamed;

import java.util.Map;

public abstract class ServicePolicy {
    public abstract PolicyBalancer createWith(YoutubeVideoUtils helper);

    public abstract PolicyConfigResult createFromParams(Map<String, ?> map);

    @Override
    public final boolean equals(Object obj) {
        // Identity equality; hashCode is left as Object's, which stays consistent with it.
        return this == obj;
    }

    public abstract String getPolicyName();

    public abstract int getPriority();

    public abstract boolean isAvailable();

    @Override
    public final String toString() {
        BillingFlowParams billingFlowParams = Assert.helperFor(this);
        billingFlowParams.addNamed(getPolicyName(), "policy");
        billingFlowParams.add("priority", String.valueOf(getPriority()));
        billingFlowParams.addFlag("available", isAvailable());
        return billingFlowParams.toString();
    }
}
