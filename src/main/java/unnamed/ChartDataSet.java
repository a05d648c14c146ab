/*
 * Holds drawing settings for one chart data set: a red default color, a stroke width of 2, a
 * filled-and-stroked style, a form size of 3 and an empty caption.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

public final class ChartDataSet extends ComponentBase {

    public int color;
    public final Paint.Style fillStyle;
    public final int formSize;
    public float strokeWidth;
    public final String caption;
	public ChartDataSet() {
		color = Color.rgb(237, 91, 91);
		strokeWidth = 2f;

		fillStyle = Paint.Style.FILL_AND_STROKE;
		formSize = 3;
        caption = "";
	}

    /**
     * Only color and strokeWidth can change after construction; this replaces the width with the
     * value ChartUtils.dpToPx returns for 0.9.
     */
    public final void resetStrokeWidth() {
        this.strokeWidth = ChartUtils.dpToPx(0.9f);
    }
}
