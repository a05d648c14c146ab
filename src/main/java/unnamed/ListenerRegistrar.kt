/*
 * Registers a listener entry with the settings tracker, then suspends until the producer scope
 * closes and runs the dispatcher at that point. Registration happens under the tracker lock, so
 * the first listener's start-up and the delivery of the initial state do not interleave with other
 * registrations.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ListenerRegistrar(private val settings: SettingsController) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val entry = ListenerEntry(settings, scope)
        val tracker = settings.tracker
        synchronized(tracker.lock) {
            if (tracker.listeners.add(entry)) {
                // The first listener reads the current state and starts tracking
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readState()
                    UserSyncListener.getInstance()
                    tracker.startTracking()
                }
                entry.onStateChanged(tracker.currentState)
            }
        }
        val dispatcher = ListenerDispatcher(0, settings, entry)
        scope.awaitClose(dispatcher)
    }
}
