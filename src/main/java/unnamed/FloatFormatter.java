/*
 * Formats floats through its DecimalFormat field, widening each value to double first.
 */
package unnamed;

import java.text.DecimalFormat;

public final class FloatFormatter extends BaseFormatter {
    public DecimalFormat formatter;
    public int decimals;

    @Override
    public final String format(float value) {
        return this.formatter.format(((double)value));
    }
}
