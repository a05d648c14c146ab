// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The polygon of a radar chart: one value per spoke. */
public class RadarDataSet extends DataSet<RadarEntry> {
    public boolean drawFilled;
    public int fillColor = Color.rgb(140, 234, 255);
    public int fillAlpha = 85;
    public float lineWidth = 2.5f;
    public int strokeColor = Color.TRANSPARENT;
    public float circleRadius = 4f;
    public float circleSize = 2f;
    public boolean drawHighlight;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
        for (int i = 0; i < this.entries.size(); i++) {
            if (this.entries.get(i) != null) {
                this.entries.get(i).setX(i);
            }
        }
        calcMinMax();
    }
}
