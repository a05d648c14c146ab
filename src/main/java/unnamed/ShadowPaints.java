/*
 * Holds the shadow drawing state: a path, the paints, their color values, and static arrays of
 * gradient colors and stop positions.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
    public final Path path = new Path();
    public final Paint transparentPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public int ambientAlpha = AlphaColors.withAlpha(-16777216, 68);
    public int spotAlpha = AlphaColors.withAlpha(-16777216, 20);
    public final Paint edgePaint;
    public final Paint fillPaint;
    public int spotOffsetAlpha = AlphaColors.withAlpha(-16777216, 0);
    /**
     * Static and shared by all instances; each color array has the same length as its position
     * array, 3 and 4.
     */
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = {0.0f, 0.0f, 0.5f, 1.0f};

    public ShadowPaints() {
        ambientPaint.setColor(ambientAlpha);
        transparentPaint.setColor(0);
        Paint paint = new Paint(4);
        fillPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // The edge paint copies the fill paint's settings at this moment; later changes to either
        // paint do not reach the other.
        edgePaint = new Paint(paint);
    }

}
