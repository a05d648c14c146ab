package unnamed;

/**
 * Running mean of one metric over a lap or a session (heart rate, cadence, power, speed, pedal
 * balance), kept by FitHandler for the lap and session messages. Samples below minValue are not
 * counted: by default 1, so a zero (no sensor reading, coasting) leaves the mean alone; the speed
 * trackers are built with 0 so that stopped time lowers the average. value is 0 until the first
 * counted sample.
 */
public final class Tss {
    public final double minValue;
    public Double value = 0.0d;
    public long count;

    public Tss() {
        this(1);
    }

    public Tss(double minValue) {
        this.minValue = minValue;
    }

    public final void add(double sample) {
        if (sample < minValue) {
            return;
        }
        count++;
        value = value + (sample - value) / count;
    }

    public final void reset() {
        count = 0;
        value = 0.0d;
    }
}
