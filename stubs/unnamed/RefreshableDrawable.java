// Stand-in for an animated drawable of an unserved library that R8 merged into ScrollRunnable (kind 19).
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class RefreshableDrawable extends Drawable {
    public abstract void refresh(boolean reset);
}
