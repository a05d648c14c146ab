/*
 * Immutable set of conditions a piece of work waits on: network type and request, charging, idle,
 * battery and storage state, and content URI triggers with their delays. Instances come from the
 * full constructor, by copying another, or from the no-argument defaults held in DEFAULT. equals
 * and hashCode cover every field but compare the network request through getNetworkRequest instead
 * of the wrapper itself.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.NetworkRequest;
import android.os.Build;

import java.util.Set;

public final class NetworkConstraints {

    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final NetworkType requiredNetworkType;
    public final Set contentUriTriggers;
    /**
     * Every constructor sets it; the no-argument one wraps null.
     */
    public final NetworkRequestWrapper requestWrapper;

    /**
     * The default constraints.
     */
    public static final NetworkConstraints DEFAULT = new NetworkConstraints();

    /**
     * Stores the arguments as given with no checks; contentUriTriggers is kept by reference.
     */
    public NetworkConstraints(NetworkRequestWrapper requestWrapper, NetworkType requiredNetworkType, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.requestWrapper = requestWrapper;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }

    /**
     * Copies field references only, so the copy shares the same contentUriTriggers Set and request
     * wrapper with other; a null other throws.
     */
    public NetworkConstraints(NetworkConstraints other) {
        Intrinsics.checkNotNullParameter(other, "other");
        this.requiresCharging = other.requiresCharging;
        this.requiresDeviceIdle = other.requiresDeviceIdle;
        this.requestWrapper = other.requestWrapper;
        this.requiredNetworkType = other.requiredNetworkType;
        this.requiresBatteryNotLow = other.requiresBatteryNotLow;
        this.requiresStorageNotLow = other.requiresStorageNotLow;
        this.contentUriTriggers = other.contentUriTriggers;
        this.contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis;
    }

    /**
     * Defaults: no network requirement, every device condition false, both trigger delays -1, and
     * an empty trigger set.
     */
    public NetworkConstraints() {
        requiredNetworkType = NetworkType.NOT_REQUIRED;
        requiresCharging = false;
        requiresDeviceIdle = false;
        requiresBatteryNotLow = false;
        requiresStorageNotLow = false;
        requestWrapper = new NetworkRequestWrapper(null);
        contentTriggerUpdateDelayMillis = -1;
        contentTriggerMaxDelayMillis = -1;
        contentUriTriggers = EmptySet.INSTANCE;
    }

    /**
     * @return The {@link NetworkRequest} for the constraints.
     */
    public NetworkRequest getNetworkRequest() {
        // The cast throws ClassCastException if the wrapper holds anything other than a
        // NetworkRequest or null.
        return (NetworkRequest) requestWrapper.networkRequest;
    }

    public boolean allowsContentUriTriggers() {
        // Below Android N this always answers true; from N on, it answers true only when at least
        // one content URI trigger is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!contentUriTriggers.isEmpty()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkConstraints that = (NetworkConstraints) o;

        if (requiresCharging != that.requiresCharging) return false;
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false;
        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false;
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false;
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) return false;
        if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) return false;
        // Two different wrapper objects holding equal requests still compare equal here.
        if (!Intrinsics.areEqual(this.getNetworkRequest(), that.getNetworkRequest())) return false;
        if (requiredNetworkType != that.requiredNetworkType) return false;
        return Intrinsics.areEqual(contentUriTriggers, that.contentUriTriggers);
    }

    @Override
    public int hashCode() {
        int result = requiredNetworkType.hashCode();
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        // Folds the long into an int by XOR with its upper half shifted down; for the default -1,
        // -1 ^ 0x00000000FFFFFFFF is 0xFFFFFFFF00000000, whose low 32 bits give 0.
        result = 31 * result + (int) (contentTriggerUpdateDelayMillis ^ (contentTriggerUpdateDelayMillis >>> 32));
        result = 31 * result + (int) (contentTriggerMaxDelayMillis ^ (contentTriggerMaxDelayMillis >>> 32));
        result = 31 * result + contentUriTriggers.hashCode();
        // A null request adds 0, matching equals, where two null requests compare equal.
        result = 31 * result + (getNetworkRequest() != null ? getNetworkRequest().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field except the request wrapper.
        return "Constraints{"
                + "requiredNetworkType=" + requiredNetworkType
                + ", requiresCharging=" + requiresCharging
                + ", requiresDeviceIdle=" + requiresDeviceIdle
                + ", requiresBatteryNotLow=" + requiresBatteryNotLow
                + ", requiresStorageNotLow=" + requiresStorageNotLow
                + ", contentTriggerUpdateDelayMillis=" + contentTriggerUpdateDelayMillis
                + ", contentTriggerMaxDelayMillis=" + contentTriggerMaxDelayMillis
                + ", contentUriTriggers=" + contentUriTriggers
                + ", }";
    }
}
