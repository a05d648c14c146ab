/*
 * Immutable holder that ties a toolbar widget to a MenuModel config and an int mode, with no
 * behavior of its own.
 */
package unnamed;

public final class ToolbarState {
    public final MenuModel config;
    public final int mode;
    public final androidx.appcompat.widget.d toolbar;

    public ToolbarState(androidx.appcompat.widget.d toolbar, MenuModel config, int mode) {
        this.toolbar = toolbar;
        this.config = config;
        this.mode = mode;
    }
}
