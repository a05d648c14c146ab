/*
 * Immutable snapshot of four network flags (connected, validated, metered, not roaming) with value
 * equality, a matching hash and a readable toString.
 */
package unnamed;

public final class NetworkState {

    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    /**
     * This flag is true when the network is not roaming, so it reads the opposite way to a plain
     * roaming flag.
     */
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Anything that is not a NetworkState, null included, is unequal; otherwise all four flags
        // must match.
        if (!(o instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) o;
        if (this.isConnected != other.isConnected) {
            return false;
        }
        if (this.isValidated != other.isValidated) {
            return false;
        }
        if (this.isMetered != other.isMetered) {
            return false;
        }
        if (this.isNotRoaming != other.isNotRoaming) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, as Boolean.hashCode does, combined with factor
        // 31; with all four flags false, ((1237*31+1237)*31+1237)*31+1237 = 38079808.
        int result = ((((this.isConnected ? 1231 : 1237) * 31 +
                (this.isValidated ? 1231 : 1237)) * 31) + (this.isMetered ? 1231 : 1237)) * 31 +
                (this.isNotRoaming ? 1231 : 1237);
        return result;
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected +
                ", isValidated=" + this.isValidated +
                ", isMetered=" + this.isMetered +
                ", isNotRoaming=" + this.isNotRoaming + ")";
    }

}
