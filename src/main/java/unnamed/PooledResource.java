/*
 * Wraps another Resource so that recycling can be deferred while the wrapper is locked. recycle
 * records the request, and when unlocked it recycles the delegate, clears it and calls
 * removeFromPool on POOL with this wrapper. unlock clears the lock and completes any pending
 * recycle.
 */
package unnamed;

public final class PooledResource implements Resource, Poolable {
	public static final ImportWorkoutHandler POOL =
			Pools.threadSafe(20, new ProrationParams(28));
	public final StateVerifier stateVerifier = new StateVerifier();
	public Resource delegate;
	public boolean locked;
	public boolean recycleRequested;

	@Override
	public final StateVerifier getStateVerifier() {
		return stateVerifier;
	}

	@Override
	public final synchronized void recycle() {
		stateVerifier.throwIfRecycled();
		recycleRequested = true;
		if (!locked) {
			delegate.recycle();
			// Once cleared, getSize, getResourceClass and get throw NullPointerException until a
			// new delegate is set.
			delegate = null;
			POOL.removeFromPool(this);
		}
	}

	@Override
	public final int getSize() {
		return delegate.getSize();
	}

	@Override
	public final Class getResourceClass() {
		return delegate.getResourceClass();
	}

	public final synchronized void
	unlock() {
		stateVerifier.throwIfRecycled();
		if (!locked) {
			String errorMessage = "Already unlocked";
			throw new IllegalStateException(errorMessage);
		} else {
			locked = false;
			if (recycleRequested) {
				// Both methods synchronize on this instance; Java monitors are reentrant, so
				// calling recycle here does not block.
				recycle();
			}
		}
	}

	@Override
	public final Object get() {
		return delegate.get();
	}
}
