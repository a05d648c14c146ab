/*
 * Broadcasts adapter data-change events to every registered DataObserver, using the list kept by
 * the android.database.Observable base class. Each notify method passes its arguments unchanged to
 * the matching observer callback.
 */
package unnamed;

import android.database.Observable;

public final class AdapterDataObservable extends Observable<DataObserver> {

    public boolean hasObservers() {
        // True when at least one observer is registered.
        return !mObservers.isEmpty();
    }

    public void notifyChanged() {
        // Walks from the last observer to the first, so an observer that unregisters itself in its
        // callback removes only an entry already visited and no other observer is skipped.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
        }
    }

    public void notifyItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChangedWithPayload(positionStart, itemCount, payload);
        }
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public void notifyInvalidated() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onInvalidated();
        }
    }
}
