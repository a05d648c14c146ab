/*
 * Holds lazily resolved references to a scope and to caches; close() resolves the scope and closes
 * it as a ManagedScheduler.
 */
package unnamed;

import java.io.Closeable;

public final class ScopeHolder implements Closeable {
  public LazyRef scope;

  public LazyRef owned;

  public LazyRef cacheA;

  public SyncHandle cacheSyncA;

  public LazyRef cacheB;

  public SyncHandle cacheSyncB;

  @Override
  public final void close() {
    ((ManagedScheduler) (ClockSource) scope.get()).close();
  }
}
