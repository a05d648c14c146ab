/*
 * Paints an action bar container's background by drawing the container's own drawables, picking
 * them from its split and stacked flags at each call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

// Draws the backgrounds of an action bar container.
public final class ActionBarBackground extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackground(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Split mode paints only the split drawable; otherwise the main background is painted
        // first and the stacked one, when stacked, on top of it.
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.draw(canvas);
            }
        } else {
            if (container.mBackground != null) {
                container.mBackground.draw(canvas);
            }
            if (container.mStackedBackground != null && container.mIsStacked) {
                container.mStackedBackground.draw(canvas);
            }
        }
    }

    @Override
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN; no opacity is claimed for the delegates.
        return 0;
    }

    @Override
    public final void getOutline(Outline outline) {
        // Follows draw's choice, but the stacked drawable never shapes the outline; with no
        // matching drawable the outline is left as passed in.
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.getOutline(outline);
            }
        } else {
            if (container.mBackground != null) {
                container.mBackground.getOutline(outline);
            }
        }
    }

    @Override
    public final void setAlpha(int i) {}

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {}
}
