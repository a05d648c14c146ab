// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/** A chart of lines. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return data;
    }
}
