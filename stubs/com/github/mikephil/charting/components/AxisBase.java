// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range, labels, grid and limit lines. */
public abstract class AxisBase extends ComponentBase {
    public ValueFormatter valueFormatter;
    public int gridColor = Color.GRAY;
    public int axisLineColor = Color.GRAY;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean showLabels = true;
    public int labelCount = 6;
    public float granularity = 1f;
    public final List<LimitLine> limitLines = new ArrayList<>();
    public boolean customAxisMin;
    public boolean customAxisMax;
    public float axisMinimum;
    public float axisMaximum;
    public float axisRange;

    /** Labels shown again, one per granularity step. */
    public void refreshLabels() {
        showLabels = true;
        granularity = Math.max(granularity, 1f);
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
        axisRange = Math.abs(axisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
        axisRange = Math.abs(max - axisMinimum);
    }

    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** The label text for an axis value. */
    public String getFormattedLabel(float value) {
        return valueFormatter == null ? String.valueOf(Math.round(value)) : valueFormatter.getFormattedValue(value);
    }

    /** Takes the data's range unless a bound was set by the app. */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        if (max == min) {
            max += 1f;
            min -= 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        axisRange = Math.abs(max - min);
    }
}
