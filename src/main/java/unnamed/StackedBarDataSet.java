/*
 * Bar chart data set with fixed defaults for stack count, shadow and value colours, bar width
 * limit and a single stack label. addEntry widens the running minimum and maximum with each
 * entry's value, then hands the entry to updateEntry.
 */
package unnamed;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public final class StackedBarDataSet extends ChartEntryState {

    public final int stackCount;
    public final int shadowColor;
    public final int valueTextColor;
    public final int barWidthLimit;
    public final String[] stackLabels;

    public StackedBarDataSet(ArrayList<BarEntry> barEntries, String caption)
    {
        super(barEntries, caption);
        this.stackCount = 1;
        this.shadowColor = Color.rgb(215, 215, 215);
        // -16777216 is 0xFF000000, opaque black.
        this.valueTextColor = -16777216;
        this.barWidthLimit = 120;
        this.stackLabels = new String[] { "Stack" };
        this.color = Color.rgb(0, 0, 0);
    }

    @Override
    public final void addEntry(Entry e)
    {
        BarEntry barEntry = (BarEntry)e;

        // Null entries and NaN values are skipped entirely, so neither the bounds nor updateEntry
        // see them; e.g. value 7 with bounds 2 to 5 raises the maximum to 7.
        if ((barEntry != null) && (!Float.isNaN(barEntry.a))) {
            float value = barEntry.a;

            if (value < this.minimum) {
                this.minimum = value;
            }
            if (value > this.maximum) {
                this.maximum = value;
            }
            this.updateEntry(barEntry);
        }
    }
}
