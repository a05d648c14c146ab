/*
 * Draws chart grid lines across the viewport bounds and fills path-shaped regions with a
 * translucent color. drawGridLines reuses one shared Path and the inherited paint, so each call
 * restyles the paint before it draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.util.DisplayMetrics;

public abstract class AbstractGridRenderer extends ChartConfig {
    public final Path path = new Path();


    public AbstractGridRenderer(ChartContext chartContext, ChartViewport viewport) {
        super(chartContext, viewport);
    }

    public static void fillClipped(Canvas canvas, Path path, int rgb, int alpha) {
        DisplayMetrics metrics = ScreenMetrics.displayMetrics;
        int saved = canvas.save();
        canvas.clipPath(path);

        // The input's own alpha byte is dropped and replaced, so rgb 0x12345678 with alpha 128
        // gives 0x80345678. An alpha above 255 shifts bits out of the int.
        int base = rgb & 0xffffff;
        int color = base | (alpha << 24);

        canvas.drawColor(color);
        canvas.restoreToCount(saved);
    }

    public final void drawGridLines(Canvas canvas, float xPos, float yPos, GridStyle style) {
        paint.setColor(style.color);
        paint.setStrokeWidth(style.width);
        paint.setPathEffect(null);

        ChartViewport viewport = (ChartViewport) this.viewport;
        Path path = this.path;

        if (style.drawVertical) {
            // Resetting before each segment keeps the shared path from carrying the vertical line
            // into the horizontal draw.
            path.reset();
            path.moveTo(xPos, viewport.bounds.top);
            path.lineTo(xPos, viewport.bounds.bottom);
            canvas.drawPath(path, paint);
        }
        if (style.drawHorizontal) {
            path.reset();
            path.moveTo(viewport.bounds.left, yPos);
            path.lineTo(viewport.bounds.right, yPos);
            canvas.drawPath(path, paint);
        }
    }
}
