/*
 * Holds a volatile Handler field with its lock object, a pool of up to four worker threads made by
 * WorkerThreadFactory, and a static helper that builds an asynchronous Handler for a looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadExecutor extends FileSaver {
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService instrumentingExecutor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return AndroidApiCompat.createAsyncHandler(looper);
        }
        // Before API 28 the async Handler constructor is only reachable by reflection
        try {
            // This is the hidden Handler(Looper, Callback, boolean async) constructor; passing
            // true makes its messages asynchronous, so sync barriers do not hold them back.
            return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException unused2) {
            return new Handler(looper);
        }
    }
}
