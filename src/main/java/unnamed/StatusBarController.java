/*
 * Turns light status-bar icons on over an opaque, app-drawn status bar background, or turns them
 * off, by changing window flags and the decor view's system UI bits.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarController extends FileSaver {
    public final Window window;

    public StatusBarController(Window window, InsetsHolder insetsHolder) {
        this.window = window;
    }

    public final void addSystemUiFlags(int flags) {
        View decor = window.getDecorView();
        // ORs the bits into the current value, so flags set elsewhere stay set.
        decor.setSystemUiVisibility(flags | decor.getSystemUiVisibility());
    }

    public final void clearSystemUiFlags(int flags) {
        View decor = window.getDecorView();
        // Clears only the given bits: a current value of 0x2010 with flags 0x2000 leaves 0x0010.
        decor.setSystemUiVisibility(~flags & decor.getSystemUiVisibility());
    }

    @Override
    public final void setFullscreen(boolean enabled) {
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
