package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds one scheduler bound to the main looper, created once when the class loads.
 */
public abstract class MainThread {
    public static final HandlerScheduler3 scheduler;

    static {
        Looper mainLooper = Looper.getMainLooper();
        // reading the field makes sure SchedulerRegistry is initialized first
        SchedulerHandle handle = SchedulerRegistry.current;
        scheduler = new HandlerScheduler3(new Handler(mainLooper));
    }
}
