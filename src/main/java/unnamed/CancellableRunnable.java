/*
 * Wraps a task so that running it reports any Throwable to DrawableUtils.handleError instead of
 * propagating, while cancel removes this wrapper's pending posts from its Handler.
 */
package unnamed;

import android.os.Handler;

public final class CancellableRunnable
		implements Runnable, Disposable2 {
	public final Handler handler;
	public final Runnable task;

	public CancellableRunnable(
			final Handler handler,
			final Runnable runnable) {
		this.handler = handler;
		this.task = runnable;
	}

	@Override
	public void run() {
		try {
			this.task.run();
		} catch ( final Throwable exception ) {
			DrawableUtils.handleError(exception);
		}

	}

	@Override
	public void cancel() {
		this.handler.removeCallbacks(this);
	}
}
