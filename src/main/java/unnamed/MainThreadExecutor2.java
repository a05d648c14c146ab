package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** This class is an executor that runs tasks on the main thread. */
public enum MainThreadExecutor2 implements Executor {
  INSTANCE;

  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void execute(Runnable code) {
    // Always queues the task, even from the main thread. It never runs inline.
    mainHandler.post(code);
  }
}
