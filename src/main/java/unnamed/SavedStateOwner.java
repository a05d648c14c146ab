/*
 * An Event4 subtype for objects that can hand out their SavedStateRegistry.
 */
package unnamed;

public interface SavedStateOwner extends Event4 {
  SavedStateRegistry getSavedStateRegistry();
}
