// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/** A chart with two value axes (left, right), dragging and zooming. */
@SuppressWarnings("rawtypes")
public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {
    protected YAxis axisLeft = new YAxis();
    protected YAxis axisRight = new YAxis();
    public boolean dragEnabled = true;
    public boolean scaleXEnabled = true;
    public boolean scaleYEnabled = true;
    public boolean pinchZoomEnabled;
    public boolean autoScaleMinMaxEnabled;
    public float zoomX = 1f;
    public float zoomY = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoomEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMaxEnabled = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMaxEnabled;
    }

    /** Back to no zoom. */
    public void fitScreen() {
        zoomX = 1f;
        zoomY = 1f;
        invalidate();
    }

    /** Recomputes the axes from the data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.calcMinMax();
            xAxis.calculate(data.xMin, data.xMax);
            axisLeft.calculate(data.yMin, data.yMax);
            axisRight.calculate(data.yMin, data.yMax);
        }
        invalidate();
    }
}
