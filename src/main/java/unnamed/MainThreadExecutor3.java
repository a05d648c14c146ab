/*
 * A lazily created singleton that posts runnables to the Android main thread through a handler,
 * which is also created on first use.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadExecutor3 extends FileSaver {
    public static volatile MainThreadExecutor3 instance;
    public static final ExecutorFactory executorFactory = new ExecutorFactory(0);
    public final MainThreadExecutor taskExecutor = new MainThreadExecutor();

	/**
	 * Uses double-checked locking. The volatile field makes the instance visible to other threads
	 * once it is assigned.
	 */
	public static MainThreadExecutor3 getInstance()
	{
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor3.class) {
            if (instance == null) {
                instance = new MainThreadExecutor3();
            }
        }
		return instance;
	}


	public final void postToMainThread(Runnable runnable)
	{
      MainThreadExecutor executor = taskExecutor;
      // Lazily create the main-thread handler once.
      if (executor.mainHandler == null) {
          synchronized (executor.lock) {
              if (executor.mainHandler == null) {
                  executor.mainHandler = MainThreadExecutor.createHandler(Looper.getMainLooper());
              }
          }
      }
      // post always queues the runnable, so it runs later on the main looper, even when this is
      // called from the main thread.
      executor.mainHandler.post(runnable);
	}
}
