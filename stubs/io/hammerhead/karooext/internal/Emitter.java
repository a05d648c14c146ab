// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext.internal;

/** Where an extension sends the results of a scan or a device connection. */
public interface Emitter<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();

    /** What to run when the host cancels the request. */
    void setCancellable(Runnable cancellable);
}
