/*
 * Formats chart values by kind. Kind 0 and unknown kinds print value / 10 with no decimals and "
 * h" appended, so 25 gives "3 h". Kind 1 formats e raised to the value through NumberFormats. Kind
 * 2 prints the nearest integer.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class AxisLabelFormatter extends ValueFormatter {
    public final int kind;

    public AxisLabelFormatter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final String getFormattedValue(float value) {
        switch (kind) {
            case 0:
                return String.format("%.0f h", new Object[]{Float.valueOf(value / 10.0f)});
            case 1:
                return NumberFormats.formatValue((float) Math.pow(Math.E, value));
            case 2:
                return String.valueOf(Math.round(value));
            default:
                return String.format("%.0f h", new Object[]{Float.valueOf(value / 10.0f)});
        }
    }
}
