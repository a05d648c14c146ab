/*
 * Immutable value holding three id strings, with equality, hashing and text built from all three.
 * Only the first id must be non-null. The other two may be null and are compared and hashed
 * null-safely.
 */
package unnamed;

public final class InstallIds {
    public final String crashlyticsInstallId;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public InstallIds(String crashlyticsInstallId, String firebaseInstallationId, String firebaseAuthenticationToken) {
        // Rejecting null here is what lets equals and hashCode call the first id's methods without
        // a check.
        if (crashlyticsInstallId == null) {
            throw new NullPointerException("Null crashlyticsInstallId");
        }
        this.crashlyticsInstallId = crashlyticsInstallId;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallIds) {
            InstallIds installIds = (InstallIds) obj;
            if (this.crashlyticsInstallId.equals(installIds.crashlyticsInstallId)) {
                String installationId = this.firebaseInstallationId;
                String otherInstallationId = installIds.firebaseInstallationId;
                // Two nulls count as equal, but a null against a value does not. The same rule
                // applies to the token below.
                if (installationId == null ? otherInstallationId == null : installationId.equals(otherInstallationId)) {
                    String authToken = this.firebaseAuthenticationToken;
                    String otherAuthToken = installIds.firebaseAuthenticationToken;
                    if (authToken == null ? otherAuthToken == null : authToken.equals(otherAuthToken)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in the next field's hash and multiplies by 1000003, and a null field adds
        // 0. Example: a first hash of 1 with both other fields null gives ((1 ^ 1000003) *
        // 1000003) * 1000003, that is 1000002 * 1000003 * 1000003, wrapping on int overflow.
        int hashCode = (this.crashlyticsInstallId.hashCode() ^ 1000003) * 1000003;
        String installationId = this.firebaseInstallationId;
        int installationHash = installationId == null ? 0 : installationId.hashCode();
        String authToken = this.firebaseAuthenticationToken;
        return (installationHash ^ hashCode) * 1000003 ^ (authToken != null ? authToken.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InstallIds{crashlyticsInstallId=");
        sb.append(this.crashlyticsInstallId);
        sb.append(", firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", firebaseAuthenticationToken=");
        // The last field and the closing brace go to StringBuilderUtils.appendAndClose, and its
        // result is returned.
        return StringBuilderUtils.appendAndClose(sb, this.firebaseAuthenticationToken, "}");
    }
}
