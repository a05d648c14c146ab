/*
 * A RetryableTask that never asks to be retried; handleError always throws NullPointerException.
 */
package unnamed;

public final class NoopRetryTask extends RetryableTask {
    @Override
    public final boolean isRetryable() {
        return false;
    }

    @Override
    public final void handleError(Throwable th) {
        throw null;
    }
}
