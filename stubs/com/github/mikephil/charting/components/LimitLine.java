// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/** A line drawn across the chart at a value of an axis (0 unless set), with an optional label. */
public class LimitLine extends ComponentBase {
    public float limit;
    public String label = "";
    public float lineWidth = 2f;
    public int lineColor = Color.rgb(237, 91, 91);
    public Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;

    public LimitLine() {
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** Width in dp, kept in pixels; clamped to 0.2..12 dp. */
    public void setLineWidth(float width) {
        this.lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(12f, width)));
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }
}
