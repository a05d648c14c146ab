/*
 * Shared instance that, on each subscription, gives the downstream a NoOpDisposable and then calls
 * a() on it.
 */
package unnamed;

public final class WriteAdapter extends bo {

    public static final WriteAdapter INSTANCE = new WriteAdapter();

    @Override
    public void e(final io_2 downstream) {
        downstream.c(NoOpDisposable.INSTANCE);
        downstream.a();
    }
}
