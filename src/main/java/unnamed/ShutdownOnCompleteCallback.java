/*
 * Ties an executor's lifetime to one result. Both paths call the delegate inside try and shut down
 * in finally, so the executor stops even if the delegate throws.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards the result to the delegate, then shuts down the executor.
 */
public final class ShutdownOnCompleteCallback extends ExecutorRegistry {
  public final ExecutorRegistry delegate;
  public final ThreadPoolExecutor executor;

  public ShutdownOnCompleteCallback(
      ExecutorRegistry delegate, ThreadPoolExecutor executor) {
    this.delegate = delegate;
    this.executor = executor;
  }

  @Override
  public final void onFailure(Throwable t) {
    ThreadPoolExecutor localExecutor = this.executor;
    try {
      delegate.onFailure(t);
    } finally {
      // shutdown lets queued tasks finish but refuses new ones.
      localExecutor.shutdown();
    }
  }

  @Override
  public final void onSuccess(DispatchHolder result) {
    ThreadPoolExecutor localExecutor = this.executor;
    try {
      delegate.onSuccess(result);
    } finally {
      localExecutor.shutdown();
    }
  }
}
