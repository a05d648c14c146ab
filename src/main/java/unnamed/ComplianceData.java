/*
 * Value object that wraps a PrivacyContext. The product id origin is always EVENT_OVERRIDE, so
 * equality, hashing and the text form depend only on the context.
 */
package unnamed;

public final class ComplianceData extends ComplianceDataBase {
    public final PrivacyContext privacyContext;

    public ComplianceData(PrivacyContext privacyContext) {
        ProductIdOrigin productIdOrigin = ProductIdOrigin.EVENT_OVERRIDE;
        this.privacyContext = privacyContext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ComplianceDataBase)) {
            return false;
        }
        ComplianceDataBase other = (ComplianceDataBase) obj;
        // The other object is cast to ComplianceData, and only its privacyContext is compared,
        // because the origin is the same constant on both sides.
        if (this.privacyContext.equals(((ComplianceData) other).privacyContext)) {
            ProductIdOrigin origin = ProductIdOrigin.EVENT_OVERRIDE;
            ComplianceData complianceData = (ComplianceData) other;
            complianceData.getClass();
            if (origin.equals(origin)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual value-class mix (contextHash ^ 1000003) * 1000003 ^ originHash; the
        // origin part is a constant offset.
        return ((this.privacyContext.hashCode() ^ 1000003) * 1000003) ^ ProductIdOrigin.EVENT_OVERRIDE.hashCode();
    }

    @Override
    public final String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + ProductIdOrigin.EVENT_OVERRIDE + "}";
    }
}
