/*
 * Keeps a set of LifecycleListeners and relays start, stop and destroy events from a lifecycle to
 * each of them. The constructor registers this object with the lifecycle through onEnter, so
 * events can arrive at once. A listener passed to onFailed joins the set and first receives the
 * callback matching the current state, so it catches up. onLoaded removes a listener from the set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class LifecycleObserverSet implements ResourceListener, LifecycleObserver {
   public final ActionHandler lifecycle;
   public final HashSet observers;

   public LifecycleObserverSet(ActionHandler lifecycle) {
      this.lifecycle = lifecycle;
      this.observers = new HashSet();
      // observers is assigned just above, so an event delivered during registration finds an empty
      // set rather than null.
      lifecycle.onEnter(this);
   }

   @Override
   public final void onLoaded(LifecycleListener listener) {
      this.observers.remove(listener);
   }

   @Override
   public final void onFailed(LifecycleListener listener) {
      this.observers.add(listener);
      // This cast assumes the lifecycle is a LifecycleTracker; any other ActionHandler throws
      // ClassCastException.
      LifecycleState state = ((LifecycleTracker)this.lifecycle).currentState;
      // DESTROYED gets onDestroy, and any state at or after STARTED in enum order gets onStart.
      // Every earlier state gets onStop.
      if (state == LifecycleState.DESTROYED) {
         listener.onDestroy();
      } else if (state.compareTo(LifecycleState.STARTED) >= 0) {
         listener.onStart();
      } else {
         listener.onStop();
      }
   }

   @OnLifecycleEvent(LifecycleEvent.ON_DESTROY)
   public void onDestroy(Event4 owner) {
      // The loop iterates Copies.copyOf(observers) rather than the HashSet itself, so callbacks
      // that add or remove listeners do not disturb it.
      Iterator iterator = Copies.copyOf(this.observers).iterator();

      while(iterator.hasNext()) {
         ((LifecycleListener)iterator.next()).onDestroy();
      }

      // After relaying destroy, this object unregisters from the owner's lifecycle, so no further
      // events arrive. The listeners stay in the set.
      owner.getLifecycle().removeObserver((LifecycleObserver)this);
   }

   @OnLifecycleEvent(LifecycleEvent.ON_START)
   public void onStart(Event4 owner) {
      Iterator iterator = Copies.copyOf(this.observers).iterator();

      while(iterator.hasNext()) {
         ((LifecycleListener)iterator.next()).onStart();
      }

   }

   @OnLifecycleEvent(LifecycleEvent.ON_STOP)
   public void onStop(Event4 owner) {
      Iterator iterator = Copies.copyOf(this.observers).iterator();

      while(iterator.hasNext()) {
         ((LifecycleListener)iterator.next()).onStop();
      }

   }
}
