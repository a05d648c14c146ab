// Stand-in for appcompat's ToolbarActionBar as its menu callback reads it (appcompat 1.7.0 is served, but ToolbarActionBar and its fields are package-private): the decor toolbar's menu view and the window callback.
package unnamed;

import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;

public class ToolbarController {
    public Decor a = new Decor();
    public Window.Callback b;

    /** The decor toolbar (ToolbarWidgetWrapper). */
    public static class Decor {
        public Bar a = new Bar();
    }

    /** The toolbar and its menu view. */
    public static class Bar {
        public ActionMenuView a;
    }
}
