/*
 * Receives menu item clicks within a container, and the container's destruction.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {
    boolean onActionItemClicked(MenuContainer menuContainer, MenuItem menuItem);

    void onActionModeDestroy(MenuContainer menuContainer);
}
