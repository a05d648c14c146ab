/*
 * Marker interface that extends LifecycleHook and declares nothing of its own.
 */
package unnamed;

public interface RequestMarker extends LifecycleHook {
}
