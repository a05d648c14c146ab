/*
 * Adjusts power values by a gradient percentage and a fixed erg offset loaded from preferences,
 * and can undo that adjustment. getInstance creates one shared instance on first use and runs
 * init, which loads the offsets and decides whether power matching is on. When power matching is
 * on, resetInterval can rescale the erg offset from two readings. That change affects later
 * results of applyOffset and reverseOffset.
 */
package unnamed;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

public final class OffsetCalculator {
    public static OffsetCalculator instance;
    public int gradientOffset;
    public int ergOffset;
    /**
     * True when either offset is nonzero. While it is false, applyOffset and reverseOffset both
     * return their input unchanged.
     */
    public boolean hasOffset;
    public boolean powerMatch;
    public long lastResetTime;

    public static OffsetCalculator getInstance() {
        OffsetCalculator offsetCalculator = instance;
        if (offsetCalculator == null) {
            OffsetCalculator calculator = new OffsetCalculator();
            calculator.init();
            instance = calculator;
        }
        return instance;
    }

    public final int applyOffset(int power) {
        if (this.hasOffset && power != 0) {
            ActivityBoxHelper.logDebug("OffsetUtil", "calculatedOffset in " + power);
            // The offset is the gradient percentage of power plus erg, truncated toward zero. For
            // example, gradient 10, erg 5 and power 200 give 20 + 5 = 25, so the result is 225.
            int offset = Float.valueOf(((this.gradientOffset * power) / 100.0f) + this.ergOffset).intValue();
            int adjusted = power + offset;
            // A result below zero sets the offset to -power, so the result is clamped to 0. For
            // example, power 10 with erg -30 returns 0.
            if (adjusted < 0) {
                offset = -power;
            }
            power += offset;
            ActivityBoxHelper.logDebug("OffsetUtil", "calculatedOffset " + power);
        }
        return power;
    }

    /**
     * The inverse of applyOffset: (power - erg) / (1 + gradient/100). Example: (225 - 5) / 1.1 gives
     * 200. The result is truncated.
     */
    public final int reverseOffset(int power) {
        if (this.hasOffset && power != 0) {
            float withoutErg = power - this.ergOffset;
            float factor = (this.gradientOffset / 100.0f) + 1.0f;
            ActivityBoxHelper.logDebug("OffsetUtil", "calculatedOffsetReverse in-out " + power + "-" + (withoutErg / factor));
            power = (int) (withoutErg / factor);
        }
        return power;
    }

    public final void init() {
        try {
            ActivityBoxHelper.logDebug("OffsetUtil", "init ");
            loadOffsets();
            checkPowerMatch();
            StringBuilder sb = new StringBuilder();
            sb.append("has offset ");
            sb.append(this.powerMatch || this.hasOffset);
            ActivityBoxHelper.logDebug("OffsetUtil", sb.toString());
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    public final void loadOffsets() {
        // The gradient is floored at -60. This keeps the factor 1 + gradient/100 in reverseOffset
        // at 0.4 or more, so it never reaches zero.
        this.gradientOffset = Math.max(PreferencesHelper.getInstance().getOffsetGradient(), -60);
        this.ergOffset = PreferencesHelper.getInstance().getOffsetErg();
        this.hasOffset = (this.gradientOffset == 0 && this.ergOffset == 0) ? false : true;
        ActivityBoxHelper.logDebug("OffsetUtil", "hasOffset " + this.hasOffset);
    }

    public final void checkPowerMatch() {
        // Power matching needs ERG mode on and the power-match setting enabled.
        boolean powerMatch = !PreferencesHelper.getInstance().getSettings().isTrainerErgOff() && PreferencesHelper.getInstance().getSettings().isPowerMatch();
        this.powerMatch = powerMatch;
        if (powerMatch) {
            // Power matching is then turned off when the power source is the trainer itself. The
            // BLE ids are compared if a BLE source is set; otherwise the ANT ids are compared,
            // where -1 means no ANT source.
            if (PreferencesHelper.getInstance().hasBlePowerSource()) {
                if (PreferencesHelper.getInstance().getBlePowerSource().equals(PreferencesHelper.getInstance().getBleTrainerId())) {
                    ActivityBoxHelper.logWarning("OffsetUtil", "ble power source and trainer are the same ");
                    this.powerMatch = false;
                }
            } else if (-1 != PreferencesHelper.getInstance().getPowerSource().intValue() && PreferencesHelper.getInstance().getPowerSource().equals(PreferencesHelper.getInstance().getTrainerId())) {
                ActivityBoxHelper.logWarning("OffsetUtil", "ant power source and trainer are the same ");
                this.powerMatch = false;
            }
        }
        ActivityBoxHelper.logDebug("OffsetUtil", "powerMatch " + this.powerMatch);
    }

    // Rescales the erg offset by the ratio of the two readings when they differ by more than 10.
    public final void resetInterval(int cadence, int power) {
        // Nothing changes unless the first reading is positive and power matching is on.
        if (cadence <= 0 || !this.powerMatch || Math.abs(cadence - power) <= 10) {
            return;
        }
        StringBuilder x = new StringBuilder("resetInterval ");
        ActivityBoxHelper.appendLog(this.ergOffset, "OffsetUtil", x);
        float previousOffset = this.ergOffset;
        float target = power;
        // For example, ergOffset 20 with readings 100 and 130 gives a ratio of 1.3 and a new
        // offset of 26. The ratio is capped at 2, and an offset of 0 stays 0.
        this.ergOffset = Float.valueOf(Math.min(target / cadence, 2.0f) * previousOffset).intValue();
        // The limit is the larger of the old offset's size and half the second reading, with the
        // half capped at 50. A result over the limit is clipped to it with its sign kept, and
        // lastResetTime is then not updated.
        float max = Math.max(Math.min(target * 0.5f, 50.0f), Math.abs(previousOffset));
        if (Math.abs(this.ergOffset) > max) {
            ActivityBoxHelper.logDebug("OffsetUtil", "estimated offsetErg > maxAllowed ");
            this.ergOffset = (int) (Math.signum(this.ergOffset) * max);
        } else {
            this.lastResetTime = Calendar.getInstance().getTimeInMillis();
        }
        StringBuilder message = new StringBuilder("resetInterval ");
        ActivityBoxHelper.appendLog(this.ergOffset, "OffsetUtil", message);
    }
}
