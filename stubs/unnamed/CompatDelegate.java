// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl's panel side (appcompat 1.7.0 is served, but the
// class and its PanelFeatureState are package-private): what ActionDispatcher's menu-presenter callback
// role reads when a panel menu closes or opens a submenu.
package unnamed;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class CompatDelegate {
    public PanelFeatureState[] panels;
    public boolean hasActionBar;
    public Window window;
    public boolean destroyed;

    public abstract void dispatchPanelClosed(int featureId, PanelFeatureState panel, MenuBuilder menu);

    public abstract void closePanel(PanelFeatureState panel, boolean doCallback);

    /** One panel of the window: its feature id and its root menu. */
    public static class PanelFeatureState {
        public int featureId;
        public MenuBuilder menu;
    }
}
