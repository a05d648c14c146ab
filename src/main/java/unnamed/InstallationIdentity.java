/*
 * Immutable value pairing an installation id with an auth token, compared on both fields. equals
 * and hashCode accept null in either field, and toString prints the token in full.
 */
package unnamed;

import java.util.Objects;

public final class InstallationIdentity {
    public final String fid;
    public final String authToken;

    public InstallationIdentity(String fid, String authToken) {
        this.fid = fid;
        this.authToken = authToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstallationIdentity)) {
            return false;
        }
        InstallationIdentity other = (InstallationIdentity) o;
        return Objects.equals(fid, other.fid) && Objects.equals(authToken, other.authToken);
    }

    @Override
    public int hashCode() {
        // Combines as 31 times the id hash plus the token hash, with a null field counting as 0.
        return (fid == null ? 0 : fid.hashCode()) * 31 + (authToken == null ? 0 : authToken.hashCode());
    }

    @Override
    public String toString() {
        return "FirebaseInstallationId(fid=" + fid + ", authToken=" + authToken + ')';
    }
}
