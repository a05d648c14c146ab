// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** A labelled series of entries with its colours and value-text settings; keeps its min and max. */
public abstract class DataSet<T extends Entry> {
    protected List<T> entries;
    private String label;
    public final List<Integer> colors = new ArrayList<>();
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = Utils.convertDpToPixel(17f);
    public ValueFormatter valueFormatter;
    public boolean drawValues = true;
    public boolean highlightEnabled = true;
    public boolean visible = true;
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (T e : entries) {
            if (e == null || Float.isNaN(e.getY())) {
                continue;
            }
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
        }
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** The entries at this x. */
    public List<T> getEntriesForX(float x) {
        List<T> found = new ArrayList<>();
        for (T e : entries) {
            if (e.getX() == x) {
                found.add(e);
            }
        }
        return found;
    }

    public void addEntry(T e) {
        entries.add(e);
        calcMinMax();
    }

    public void clear() {
        entries.clear();
        calcMinMax();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** One colour for the whole set. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public int getColor() {
        return colors.get(0);
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        this.valueTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }
}
