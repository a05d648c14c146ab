/*
 * Derives a memory scale for a context: 4 below API 26, 1 from API 26 on, and 0 when a device on
 * API 26 or later reports low RAM. It also keeps the ActivityManager and a Notifier built around
 * the display metrics.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemoryConfig {
    public static final int defaultScale = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    public float scale = MemoryConfig.defaultScale;
    public final Context context;
    public final ActivityManager activityManager;
    public final Notifier displayMetrics;

    public MemoryConfig(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.displayMetrics = new Notifier(context.getResources().getDisplayMetrics(), 6);
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.scale = 0.0f;
        }
    }
}
