// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Bars. */
public class BarDataSet extends DataSet<BarEntry> {
    public int barShadowColor = Color.rgb(215, 215, 215);
    public String[] stackLabels = {"Stack"};

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
        setColor(Color.rgb(0, 0, 0));
    }
}
