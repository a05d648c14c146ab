package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Value labels of the plan overview's stacked bars: whole numbers, and nothing for an empty
 * (zero) part of a bar. On charts drawn at a text scale below 1 there is no room for labels, so
 * none are shown.
 */
public final class ValueFormats {

    public static ValueFormatter fromScale(final float scale) {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (scale < 1.0f || value == 0.0f) {
                    return "";
                }
                return String.valueOf(Math.round(value));
            }
        };
    }
}
