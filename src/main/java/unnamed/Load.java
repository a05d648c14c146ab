package unnamed;

/**
 * A time-weighted power mean of samples: value = (sum of w × x^exponent / sum of w)^(1 / exponent).
 * With exponent 4 over 30-second power averages it is the normalized power that FitHandler and
 * Workout read as the load (NP / FTP gives the intensity factor); with exponent 1 it is the plain
 * average. As in Tss, samples below minValue are left out (the heart-rate curves start at a
 * threshold).
 */
public final class Load {
    public final double exponent;
    public final double minValue;
    public Double value = 0.0d;
    public double weightSum;
    public double powerSum;

    public Load(double exponent) {
        this(exponent, 0.0d);
    }

    public Load(double exponent, double minValue) {
        this.exponent = exponent;
        this.minValue = minValue;
    }

    /** One sample of weight 1, e.g. a 30-second window average. */
    public final void add(double sample) {
        addAt(1, sample);
    }

    /** A sample that lasted weight units (seconds or windows). */
    public final void addAt(int weight, double sample) {
        if (weight <= 0 || sample < minValue) {
            return;
        }
        weightSum += weight;
        powerSum += weight * Math.pow(sample, exponent);
        value = Math.pow(powerSum / weightSum, 1.0d / exponent);
    }

    /** A part of duration seconds at the given power; a null duration adds nothing. */
    public final void addInterval(Integer duration, double power) {
        if (duration != null) {
            addAt(duration, power);
        }
    }

    /**
     * The work part of a step: its time at its power, a percent of basePower after the smart-target
     * offset; a ramp counts at the mean of its start and end power.
     */
    public final void addStep(SmartTargetHandler handler, WorkoutStep step, int basePower) {
        if (step.power == null) {
            return;
        }
        double power = handler.applySmartTargetPower(step.power) * basePower / 100;
        if (step.ramp && step.powerEnd != null) {
            double powerEnd = handler.applySmartTargetPower(step.powerEnd) * basePower / 100;
            power = (power + powerEnd) / 2.0d;
        }
        addInterval(step.time, power);
    }
}
