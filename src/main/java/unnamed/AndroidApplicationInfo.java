/*
 * Value record of an app's package, version, build, device manufacturer and process details. Each
 * field is set once in the constructor. Equality compares every field, the hash is built from the
 * same fields, and the string form lists them in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AndroidApplicationInfo {

    public final String packageName;
    public final String versionName;
    public final String appBuildVersion;
    public final String deviceManufacturer;
    public final ProcessDetails currentProcessDetails;
    public final ArrayList appProcessDetails;

    public AndroidApplicationInfo(String packageName, String versionName, String appBuildVersion,
            String manufacturer, ProcessDetails currentProcessDetails,
            ArrayList appProcessDetails) {
        // Only these two arguments are null-checked. equals and hashCode call methods directly on
        // packageName, deviceManufacturer, currentProcessDetails and appProcessDetails, so those
        // must be non-null for either method to work.
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(appBuildVersion, "appBuildVersion");
        this.packageName = packageName;
        this.versionName = versionName;
        this.appBuildVersion = appBuildVersion;
        this.deviceManufacturer = manufacturer;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidApplicationInfo)) {
            return false;
        }
        AndroidApplicationInfo other = (AndroidApplicationInfo) obj;
        if (!this.packageName.equals(other.packageName)) {
            return false;
        }
        // areEqual is null-tolerant. packageName and deviceManufacturer above and below use plain
        // equals and need a non-null receiver.
        if (!Intrinsics.areEqual(this.versionName, other.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appBuildVersion, other.appBuildVersion)) {
            return false;
        }
        if (!this.deviceManufacturer.equals(other.deviceManufacturer)) {
            return false;
        }
        if (!this.currentProcessDetails.equals(other.currentProcessDetails)) {
            return false;
        }
        return this.appProcessDetails.equals(other.appProcessDetails);
    }

    @Override
    public final int hashCode() {
        // Starts from packageName's hash times 31 and passes each running value, with 31 and the
        // next string field, through ErrorLogger.mixHash. It then multiplies by 31 after adding
        // currentProcessDetails and finally adds appProcessDetails. Because the same six fields
        // decide equals, equal objects get equal hashes.
        return this.appProcessDetails.hashCode()
                + ((this.currentProcessDetails.hashCode()
                + ErrorLogger.mixHash(
                        ErrorLogger.mixHash(
                                ErrorLogger.mixHash(this.packageName.hashCode() * 31, 31, this
                                        .versionName),
                                31,
                                this.appBuildVersion),
                        31,
                        this.deviceManufacturer))
                * 31);
    }

    @Override
    public final String toString() {
        return "AndroidApplicationInfo(packageName=" + this.packageName
                + ", versionName=" + this.versionName + ", appBuildVersion=" + this
                .appBuildVersion + ", deviceManufacturer=" + this.deviceManufacturer
                + ", currentProcessDetails=" + this.currentProcessDetails
                + ", appProcessDetails=" + this.appProcessDetails + ")";
    }
}
