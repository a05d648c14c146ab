/*
 * Base class for chart renderers that hands the viewport to ResponseUnwrapper and builds the
 * paints its subclasses share in their abstract draw passes for data, grid, overlay and labels.
 * The fill paint fills shapes, the text paint draws centred dark-grey labels and the stroke paint
 * draws 2-pixel orange outlines. Only strokePaint is non-final, so a subclass can replace it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ChartRenderer extends ResponseUnwrapper {
    public final ValueHolder2 model;
    public final Paint fillPaint;
    public final Paint textPaint;
    public Paint strokePaint;

    public ChartRenderer(ValueHolder2 valueHolder2, ChartViewport viewport) {
        super(viewport);
        this.model = valueHolder2;

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = p;
        p.setStyle(Paint.Style.FILL);
        new Paint(Paint.DITHER_FLAG);

        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = p2;
        p2.setColor(Color.rgb(63, 63, 63));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels start at 9 dp, converted to pixels for the current display, until applyLabelStyle
        // changes the size.
        textPaint.setTextSize(ChartUnits.dpToPx(9.0f));

        Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = p3;
        p3.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * Resets the shared textPaint to the default typeface and the entry's valueTextSize, so every
     * later label draw uses these settings.
     */
    public final void applyLabelStyle(ChartEntryState chartEntryState) {
        textPaint.setTypeface(null);
        textPaint.setTextSize(chartEntryState.valueTextSize);
    }

    public abstract void invalidateCache();

    public abstract void drawData(Canvas canvas);

    public abstract void drawGrid(Canvas canvas);

    public abstract void drawOverlay(Canvas canvas);

    public abstract void drawLabels(Canvas canvas, SS[] highlightArr);
}
