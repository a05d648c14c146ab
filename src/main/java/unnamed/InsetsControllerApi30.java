/*
 * Switches light status-bar and navigation-bar appearance in two places. When a window is
 * attached, it sets or clears the matching bit in the decor view's legacy system UI flags. It then
 * always forwards the same choice to a WindowInsetsController through WindowInsetsCompatHelper.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class InsetsControllerApi30 extends FileSaver {
    public final WindowInsetsController insetsController;
    public Window window;

    public InsetsControllerApi30(WindowInsetsController insetsController, InsetsHolder holder) {
        this.insetsController = insetsController;
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean isLight) {
        if (isLight) {
            // The window is optional; when it is null, only the insets controller is updated.
            if (this.window != null) {
                View decorView = this.window.getDecorView();
                // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and OR-ing it in keeps every other
                // flag already set.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }

            WindowInsetsCompatHelper.setLightStatusBars(this.insetsController);
        } else {
            if (this.window != null) {
                View decorView = this.window.getDecorView();
                // -8193 equals ~8192, so the AND clears only the light-status-bar bit.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
            }

            WindowInsetsCompatHelper.clearLightStatusBars(this.insetsController);
        }

    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean isLight) {
        if (isLight) {
            if (this.window != null) {
                View decorView = this.window.getDecorView();
                // 16 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, and -17 below is its complement,
                // which clears just that bit.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }

            WindowInsetsCompatHelper.setLightNavigationBars(this.insetsController);
        } else {
            if (this.window != null) {
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -17);
            }

            WindowInsetsCompatHelper.clearLightNavigationBars(this.insetsController);
        }

    }
}
