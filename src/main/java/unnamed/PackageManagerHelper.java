/*
 * Enables or disables a manifest component of the calling app, and skips the write when the
 * component is already in the wanted state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public abstract class PackageManagerHelper {
    static {
        UserSyncListener.makeTag("PackageManagerHelper");
    }

    public static void setComponentEnabled(Context context, Class<?> componentName, boolean isEnabled) {
        try {
            String name = componentName.getName();
            int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, name));
            // Only state 1 (ENABLED) counts as enabled, so a component in DEFAULT state 0 is
            // always rewritten. The write uses ENABLED (1) or DISABLED (2) together with the
            // DONT_KILL_APP flag (1).
            if (isEnabled == (componentEnabledSetting != 0 && componentEnabledSetting == 1)) {
                UserSyncListener.getInstance().getClass();
                return;
            }
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, componentName.getName()), isEnabled ? 1 : 2, 1);
            UserSyncListener.getInstance().getClass();
        } catch (Exception e) {
            UserSyncListener.getInstance().getClass();
        }
    }
}
