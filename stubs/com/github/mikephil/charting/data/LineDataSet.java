// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** A line: width, circles at the points, optional fill below, drawing mode (LINEAR..HORIZONTAL_BEZIER). */
public class LineDataSet extends DataSet<Entry> {
    public static final int LINEAR = 1;
    public static final int STEPPED = 2;
    public static final int CUBIC_BEZIER = 3;
    public static final int HORIZONTAL_BEZIER = 4;

    public int mode = LINEAR;
    public float lineWidth = Utils.convertDpToPixel(2.5f);
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public final List<Integer> circleColors = new ArrayList<>();
    public float circleRadius = Utils.convertDpToPixel(8f);
    public float circleHoleRadius = Utils.convertDpToPixel(4f);
    public boolean drawFilled;
    public int fillColor = Color.rgb(140, 234, 255);
    public int fillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    /** Width in dp, kept in pixels; clamped to 0.2..10 dp. */
    public void setLineWidth(float width) {
        this.lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }
}
