// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The lines of a line chart. */
public class LineData extends ChartData<LineDataSet> {
    public LineData() {
        super();
    }

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }

    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}
