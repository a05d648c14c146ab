/*
 * Immutable value describing one session event: session ids, index, a microsecond timestamp, data
 * collection status, and installation and authentication values. equals, hashCode and toString
 * cover all seven fields in declaration order, so two instances are equal exactly when every field
 * matches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionInfo {

    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;
    public final DataCollectionStatus dataCollectionStatus;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public SessionInfo(String sessionId, String firstSessionId,
                       int sessionIndex, long eventTimestampUs,
                       DataCollectionStatus dataCollectionStatus,
                       String firebaseInstallationId, String firebaseAuthenticationToken) {
        // Only three string arguments are null-checked; hashCode also calls hashCode on
        // dataCollectionStatus and firebaseInstallationId, so hashing needs those two non-null as
        // well.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(firstSessionId, "firstSessionId");
        Intrinsics.checkNotNullParameter(firebaseAuthenticationToken, "firebaseAuthenticationToken");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SessionInfo)) {
            return false;
        } else {
            SessionInfo it = (SessionInfo) o;
            // Intrinsics.areEqual is null-aware, so two null fields compare equal and a null
            // against a non-null compares unequal, without throwing.
            if (!Intrinsics.areEqual((Object) this.sessionId, (Object) it.sessionId)) {
                return false;
            } else if (!Intrinsics.areEqual((Object) this.firstSessionId, (Object) it.firstSessionId)) {
                return false;
            } else {
                // The int index and long timestamp are compared by value directly.
                if (this.sessionIndex != it.sessionIndex) {
                    return false;
                }
                if (this.eventTimestampUs != it.eventTimestampUs) {
                    return false;
                }
                if (!Intrinsics.areEqual((Object) this.dataCollectionStatus, (Object) it.dataCollectionStatus)) {
                    return false;
                }
                if (!Intrinsics.areEqual((Object) this.firebaseInstallationId, (Object) it.firebaseInstallationId)) {
                    return false;
                }
                if (!Intrinsics.areEqual((Object) this.firebaseAuthenticationToken, (Object) it.firebaseAuthenticationToken)) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 31 and adds the next field. The long timestamp
        // is folded to an int by XORing its high and low 32 bits, e.g. (1L << 32) | 5 gives 1 ^ 5
        // = 4.
        int result = this.sessionId.hashCode();
        int result2 = ((((result * 31) + this.firstSessionId.hashCode()) * 31) + this.sessionIndex) * 31;
        long j = this.eventTimestampUs;
        return ((((((result2 + ((int) (j ^ (j >>> 32)))) * 31) + this.dataCollectionStatus.hashCode()) * 31) + this.firebaseInstallationId.hashCode()) * 31) + this.firebaseAuthenticationToken.hashCode();
    }

    @Override
    public String toString() {
        // Output reads SessionInfo(sessionId=..., firstSessionId=..., ...) with every field, the
        // authentication token included, appended in declaration order.
        StringBuilder builder = new StringBuilder("SessionInfo(sessionId=").append(this.sessionId).append(", firstSessionId=").append(this.firstSessionId).append(", sessionIndex=").append(this.sessionIndex).append(", eventTimestampUs=").append(this.eventTimestampUs).append(", dataCollectionStatus=").append(this.dataCollectionStatus).append(", firebaseInstallationId=").append(this.firebaseInstallationId).append(", firebaseAuthenticationToken=");
        builder.append(this.firebaseAuthenticationToken);
        builder.append(')');
        return builder.toString();
    }
}
