// Stand-in for DrawerLayout's drag callback as its peek runnable reads it (drawerlayout 1.2.0 is served, but the
// callback, its drag helper, the drawer lookup and the peek state are private): the callback's drag helper,
// gravity and layout.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public class DrawerPeek {
    public ViewDragHelper d;
    public int c;
    public DrawerLayout f;
    public final WeakHashMap peeking = new WeakHashMap();
    public boolean childrenCanceledTouch;

    /** The drawer of f with the given absolute gravity (3 left, 5 right), or null. */
    public View findDrawer(int gravity) {
        for (int i = 0; i < f.getChildCount(); i++) {
            View child = f.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof DrawerLayout.LayoutParams
                    && (GravityCompat.getAbsoluteGravity(((DrawerLayout.LayoutParams) params).gravity, f.getLayoutDirection()) & 7) == gravity) {
                return child;
            }
        }
        return null;
    }
}
