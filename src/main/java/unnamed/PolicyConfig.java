/*
 * An immutable value pairing a policy name with its raw config map; null for either is rejected at
 * construction. Equality and hash use both fields, and toString labels each one.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class PolicyConfig {
    public final String policyName;
    public final Map rawConfigValue;

    public PolicyConfig(String policyName, Map rawConfigValue) {
        NullChecks.checkNotNull(policyName, "policyName");
        this.policyName = policyName;
        NullChecks.checkNotNull(rawConfigValue, "rawConfigValue");
        this.rawConfigValue = rawConfigValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PolicyConfig) {
            PolicyConfig other = (PolicyConfig) obj;
            // Equal only to another PolicyConfig whose name and map are both equal; null or other
            // types give false.
            if (this.policyName.equals(other.policyName) && this.rawConfigValue.equals(other.rawConfigValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal configs hash alike.
        return Arrays.hashCode(new Object[]{this.policyName, this.rawConfigValue});
    }

    @Override
    public final String toString() {
        FieldStringBuilder helper = ObjectStrings.toStringHelper(this);
        helper.add(this.policyName, "policyName");
        helper.add(this.rawConfigValue, "rawConfigValue");
        return helper.toString();
    }
}
