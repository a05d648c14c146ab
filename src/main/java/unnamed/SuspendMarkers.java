/*
 * Holds the shared marker value that signals a coroutine has suspended.
 */
package unnamed;

public abstract class SuspendMarkers {
    public static final CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;

}
