/*
 * Value object for a resolved address list, its attributes and an optional load-balancing config,
 * compared and hashed on all three fields.
 */
package unnamed;

import java.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ResolvedAddressSet {
    public final List addresses;
    public final AttributeMap attributes;
    public final Object loadBalancingPolicyConfig;
    /**
     * Addresses and attributes are required; the addresses are copied into an unmodifiable list,
     * so later changes to the caller's list do not show here. The config may be null.
     */
    public ResolvedAddressSet(List addresses, AttributeMap attributes, Object loadBalancingPolicyConfig) {
        NullChecks.requireArgument(addresses, "addresses");
        this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
        NullChecks.requireArgument(attributes, "attributes");
        this.attributes = attributes;
        this.loadBalancingPolicyConfig = loadBalancingPolicyConfig;
    }
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ResolvedAddressSet)) {
            return false;
        }
        ResolvedAddressSet that = (ResolvedAddressSet)o;
        // List equality is order-sensitive, so the same addresses in another order make two sets
        // unequal.
        return AuthHelper.equalsNullable(this.addresses, that.addresses)
                && AuthHelper.equalsNullable(this.attributes, that.attributes)
                && AuthHelper.equalsNullable(this.loadBalancingPolicyConfig, that.loadBalancingPolicyConfig);
    }
    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares.
        return Arrays.hashCode(new Object[]{this.addresses, this.attributes, this.loadBalancingPolicyConfig});
    }
    @Override
    public final String toString() {
        FieldDescriber accessor = Describers.describe(this);
        accessor.add(this.addresses, "addresses");
        accessor.add(this.attributes, "attributes");
        accessor.add(this.loadBalancingPolicyConfig, "loadBalancingPolicyConfig");
        return accessor.toString();
    }
}
