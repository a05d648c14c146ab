/*
 * Base class for named feature flags. Each instance adds itself to the shared static registry when
 * it is constructed.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class FeatureFlag implements FeatureCheck {
    public static final HashSet registry = new HashSet();
    public final String featureName;
    public final String featureKey;

    public FeatureFlag(String str, String str2) {
        this.featureKey = str2;
        this.featureName = str;
        registry.add(this);
    }

    public boolean isEnabled() {
        HashSet hashSet = ConstantSet.excludedKeys;
        String str = this.featureKey;
        // Enabled when the key itself is in excludedKeys, or on eng and userdebug builds when key
        // plus ":dev" is listed. For example, key "x" on a user build is enabled only if "x"
        // itself is present.
        if (!hashSet.contains(str)) {
            String str2 = Build.TYPE;
            if (!("eng".equals(str2) || "userdebug".equals(str2)) || !hashSet.contains(str + ":dev")) {
                return false;
            }
        }
        return true;
    }

    public abstract boolean isAvailableOnDevice();
}
