// Stand-in for a served AndroidX class R8 named androidx.fragment.app.z, told when a popup window is dismissed (library not identified: R8-merged into ObjectCallbacks as a PopupWindow.OnDismissListener): it does nothing.
package unnamed;

public class PopupDismissTarget {
    public void a() {
    }
}
