/*
 * Collects highlights across every data object of a combined chart. Bar data is hit-tested by
 * pixel position through a separate bar highlighter, and all other data sets are matched by x
 * value. Each result is tagged with the index of the data object it came from, so callers can
 * trace it back within the combined data.
 */
package unnamed;

import com.github.mikephil.charting.charts.CombinedChart;

import java.util.ArrayList;

public final class CombinedChartHighlighter extends DataHighlighter {
    public final BarDataHighlighter barHighlighter;

    public CombinedChartHighlighter(CombinedChart chart, CombinedChart combinedChart) {
        super(chart);
        // This is decided once: if the chart had no bar data at construction, bar data added later
        // takes the generic per-data-set path below.
        this.barHighlighter = combinedChart.getBarData() == null ? null : new BarDataHighlighter(combinedChart);
    }

    @Override
    public final ArrayList getHighlights(float xValue, float x, float y) {
        // The same buffer is cleared and returned on every call, so a caller that keeps results
        // must copy them before calling again.
        ArrayList highlights = this.highlightBuffer;
        highlights.clear();
        ArrayList dataObjects = ((CombinedSource) this.chart).getCombinedData().j();
        for (int i = 0; i < dataObjects.size(); i++) {
            ChartDataHolder data = (ChartDataHolder) dataObjects.get(i);
            BarDataHighlighter highlighter = this.barHighlighter;
            if (highlighter != null && data instanceof BarSeriesData) {
                HighlightPoint highlight = highlighter.getHighlight(x, y);
                if (highlight != null) {
                    highlight.dataIndex = i;
                    highlights.add(highlight);
                }
            } else {
                int dataSetCount = data.getDataSetCount();
                for (int j = 0; j < dataSetCount; j++) {
                    ChartEntryState dataSet = ((DataSetGroup) dataObjects.get(i)).getDataSet(j);
                    // Data sets with highlighting turned off add nothing, even when their x value
                    // matches.
                    if (dataSet.highlightEnabled) {
                        for (HighlightPoint highlight : (ArrayList<HighlightPoint>) buildHighlights(dataSet, j, xValue)) {
                            highlight.dataIndex = i;
                            highlights.add(highlight);
                        }
                    }
                }
            }
        }
        return highlights;
    }
}
