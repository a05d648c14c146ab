// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting; JitPack only, served by no registry). A plain
// chart library: it holds what the app gives it so the data can be read back, and draws plainly. Only the
// members the app uses, named after the app's calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Line data and bar data drawn together; its data sets are both kinds. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    public LineData lineData;
    public BarData barData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        this.lineData = data;
        calcMinMax();
    }

    public void setData(BarData data) {
        this.barData = data;
        calcMinMax();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    /** The line data and the bar data that are set. */
    public List<ChartData> getAllData() {
        List<ChartData> all = new ArrayList<>();
        if (lineData != null) {
            all.add(lineData);
        }
        if (barData != null) {
            all.add(barData);
        }
        return all;
    }

    @Override
    public void calcMinMax() {
        dataSets.clear();
        for (ChartData data : getAllData()) {
            dataSets.addAll(data.dataSets);
        }
        super.calcMinMax();
    }
}
