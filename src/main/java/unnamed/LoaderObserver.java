/*
 * Connects one observer to a BackgroundLoader and drives that loader's lifecycle flags. The
 * constructor installs itself as the loader's only listener. Starting a load resets the flags,
 * drains the semaphore and forces a load. A result can be held in pendingData and pendingResult
 * and replayed later by deliverPending, which acts only when both are set.
 */
package unnamed;

public final class LoaderObserver extends ObservableData {
    public final BackgroundLoader loader;
    public StateHolder pendingResult;
    public Object pendingData;

    public LoaderObserver(final BackgroundLoader loader) {
        this.loader = loader;
        // Each loader accepts one observer, so a second LoaderObserver on the same loader fails
        // here and registration never happens.
        if (loader.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        loader.listener = this;
    }

    @Override
    public final void onStartLoading() {
        // Starting clears reset and abandoned before the forced load, so a loader that was reset
        // or abandoned earlier can run again.
        final BackgroundLoader loader = this.loader;
        loader.started = true;
        loader.reset = false;
        loader.abandoned = false;
        loader.semaphore.drainPermits();
        loader.forceLoad();
    }

    @Override
    public final void onStopLoading() {
        this.loader.started = false;
    }

    @Override
    public final void onReset(final ActionSpec actionSpec) {
        super.onReset(actionSpec);
        this.pendingData = null;
        this.pendingResult = null;
    }

    public final void deliverPending() {
        final Object pendingData = this.pendingData;
        final StateHolder pendingResult = this.pendingResult;
        if (pendingData != null && pendingResult != null) {
            // The pending result is passed to the parent's reset before observe receives the
            // pending data with that same result.
            super.onReset(pendingResult);
            this.observe((Event4) pendingData, pendingResult);
        }
    }

    @Override
    public final String toString() {
        final Class<? extends BackgroundLoader> class1 = this.loader.getClass();
        final StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        // The number after '#' is always 0 here.
        sb.append(0);
        sb.append(" : ");
        sb.append(class1.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(class1)));
        sb.append("}}");
        return sb.toString();
    }
}
