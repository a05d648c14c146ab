/*
 * Applies window insets to a DrawerLayout. It stores them, enables the status bar background only
 * when there is a top system inset, then consumes the system insets so they aren't applied again
 * further down.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener
        implements View.OnApplyWindowInsetsListener {

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) view;
        int systemWindowInsetTop = insets.getSystemWindowInsetTop();
        boolean shouldDraw;
        if (systemWindowInsetTop > 0) {
            shouldDraw = true;
        } else {
            shouldDraw = false;
        }
        drawerLayout.mLastInsets = insets;
        drawerLayout.mDrawStatusBarBackground = shouldDraw;
        // The view keeps drawing while either the status bar background or its own background
        // needs it. With a top inset of 0 and no background, drawing is skipped.
        drawerLayout.setWillNotDraw(!shouldDraw && drawerLayout.getBackground() == null);
        // Relayout so the drawer's children are measured against the new insets.
        drawerLayout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
