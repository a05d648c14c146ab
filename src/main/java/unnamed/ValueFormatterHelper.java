/*
 * Chart axis formatter where mode decides what data holds and how an x value becomes text. Mode 0
 * formats a statistics start date, 1 looks up a fixed label, and 2 formats a week-history date.
 * Mode 3, and any mode outside 0 to 2, formats the number with a DecimalFormat.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import es.zalreto.xproject.activity.Activity_Charts;
import es.zalreto.xproject.activity.Activity_PowerRadar;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.LineChartBaseActivity;
import es.zalreto.xproject.model.StatisticsBean;

import java.text.DecimalFormat;

public final class ValueFormatterHelper
        extends ValueFormatter {

    public final int mode;
    public Object data;

    /**
     * data must match mode: an Activity_Charts for mode 0 and an Activity_WeekHistory for mode 2.
     * With any other mode it is cast to the type that mode reads.
     */
    public ValueFormatterHelper(LineChartBaseActivity context, int mode) {
        this.mode = mode;
        this.data = context;
    }

    public ValueFormatterHelper(Activity_PowerRadar activity) {
        this.mode = 1;
        int index = Activity_PowerRadar.UNSET_INDEX;
        // Labels for 1 to 6 sit at indices 0 to 5, and "invalid" at index 6.
        this.data = new String[]{
                activity.formatLabel(1),
                activity.formatLabel(2),
                activity.formatLabel(3),
                activity.formatLabel(4),
                activity.formatLabel(5),
                activity.formatLabel(6),
                "invalid",
        };
    }

    public ValueFormatterHelper(int decimalDigits) {
        this.mode = 3;
        buildFormat(decimalDigits);
    }

    @Override
    public final String getFormattedValue(float xValue) {
        switch (this.mode) {
            case 0: {
                Activity_Charts activity = (Activity_Charts) this.data;
                // x is truncated to an index inside [0, size). With 3 entries, 2.7 gives index 2
                // and 3.0 gives "".
                if (xValue >= 0 && xValue < activity.statistics.size()) {
                    return DateUtils.formatDate("dd/MM/yy", ((StatisticsBean) activity.statistics.get((int) xValue)).getStartDate());
                }
                return "";
            }
            case 1: {
                try {
                    // A negative or too large index throws, and the catch turns that into "".
                    return ((String[]) this.data)[(int) xValue];
                } catch (Exception unused) {
                    return "";
                }
            }
            case 2: {
                Activity_WeekHistory activity = (Activity_WeekHistory) this.data;
                if (xValue >= 0 && xValue < activity.historyBox.size()) {
                    return DateUtils.formatDate("dd/MM/yy", activity.historyBox.get((int) xValue).getDatetime());
                }
                return "";
            }
        }
        return ((DecimalFormat) this.data).format(xValue);
    }

    /**
     * Builds the pattern for a given number of decimal places. 2 adds ".00", giving
     * "###,###,###,##0.00", so 1234.5 prints as "1,234.50" in an English locale. 0 adds no point,
     * so values print as whole numbers.
     */
    public void buildFormat(int decimalDigits) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < decimalDigits; i++) {
            if (i == 0) {
                sb.append(".");
            }
            sb.append("0");
        }
        this.data = new DecimalFormat("###,###,###,##0" + sb.toString());
    }
}
