// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The polygons of a radar chart. */
public class RadarData extends ChartData<RadarDataSet> {
    public RadarData(List<RadarDataSet> dataSets) {
        super(dataSets);
    }
}
