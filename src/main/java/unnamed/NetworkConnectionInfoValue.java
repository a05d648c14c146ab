/*
 * Holds a network type and a mobile subtype, either of which may be null. equals, hashCode and
 * toString are all built from these two fields.
 */
package unnamed;

public final class NetworkConnectionInfoValue extends NetworkInfoBase {
    public final NetworkConnection networkType;
    public final MobileNetworkSubtype mobileSubtype;

    public NetworkConnectionInfoValue(NetworkConnection networkType, MobileNetworkSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NetworkInfoBase) {
            NetworkConnectionInfoValue networkConnectionInfoValue = (NetworkConnectionInfoValue) o;
            NetworkConnection networkConnection = this.networkType;
            // A null field equals only null; otherwise the field's own equals decides. Both fields
            // must match.
            if (networkConnection == null ? networkConnectionInfoValue.networkType == null : networkConnection.equals(networkConnectionInfoValue.networkType)) {
                MobileNetworkSubtype mobileSubtype = this.mobileSubtype;
                if (mobileSubtype == null ? networkConnectionInfoValue.mobileSubtype == null : mobileSubtype.equals(networkConnectionInfoValue.mobileSubtype)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        NetworkConnection networkConnection = this.networkType;
        int hashCode = networkConnection == null ? 0 : networkConnection.hashCode();
        MobileNetworkSubtype mobileSubtype = this.mobileSubtype;
        // Null fields contribute 0. The type hash is mixed with 1000003 before the subtype hash is
        // XORed in, and the trailing ^ 0 leaves the value unchanged. Equal values give equal
        // hashes because both methods use the same fields.
        return (mobileSubtype != null ? mobileSubtype.hashCode() : 0) ^ (((hashCode ^ 1000003) * 1000003) ^ 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        // String concatenation prints a null field as "null".
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
