package unnamed;

import java.io.Serializable;

/**
 * Running totals of a recorded ride, fed one record per tick by ActivityViewModelBase.addRecord:
 * distance, averages and maxima, normalized power and energy. Averages of cadence and heart rate
 * skip the zero readings of a missing sensor.
 */
public final class RideSummary implements Serializable {
    /** Metres. */
    public float distance;
    public long seconds;
    public long powerSum;
    public long cadenceSum;
    public int cadenceCount;
    public long heartRateSum;
    public int heartRateCount;
    public int maxPower;
    public int maxCadence;
    public int maxHeartRate;
    /** Joules of mechanical work. */
    public double work;
    /** 30 s rolling power for the normalized power. */
    private final int[] window = new int[30];
    private int windowCount;
    private double rolling4Sum;
    private long rollingCount;

    public final void add(int heartRate, int cadence, int power, float meters) {
        seconds++;
        distance += meters;
        if (power > 0) {
            powerSum += power;
            maxPower = Math.max(maxPower, power);
            work += power;
        }
        if (cadence > 0) {
            cadenceSum += cadence;
            cadenceCount++;
            maxCadence = Math.max(maxCadence, cadence);
        }
        if (heartRate > 0) {
            heartRateSum += heartRate;
            heartRateCount++;
            maxHeartRate = Math.max(maxHeartRate, heartRate);
        }
        window[windowCount % window.length] = Math.max(power, 0);
        windowCount++;
        if (windowCount >= window.length) {
            double sum = 0;
            for (int value : window) {
                sum += value;
            }
            rolling4Sum += Math.pow(sum / window.length, 4);
            rollingCount++;
        }
    }

    public final void reset() {
        distance = 0;
        seconds = 0;
        powerSum = cadenceSum = heartRateSum = 0;
        cadenceCount = heartRateCount = 0;
        maxPower = maxCadence = maxHeartRate = 0;
        work = 0;
        windowCount = 0;
        rolling4Sum = 0;
        rollingCount = 0;
    }

    public final Float getDistance() {
        return distance;
    }

    /** km/h over the recorded seconds. */
    public final double getAverageSpeed() {
        return seconds > 0 ? distance / seconds * 3.6 : 0.0;
    }

    /** Fourth root of the mean fourth power of the 30 s rolling average; the average power before 30 s. */
    public final Integer getNormalizedPower() {
        if (rollingCount == 0) {
            return getAveragePower();
        }
        return (int) Math.round(Math.pow(rolling4Sum / rollingCount, 0.25));
    }

    public final int getAveragePower() {
        return seconds > 0 ? (int) (powerSum / seconds) : 0;
    }

    public final int getMaxPower() {
        return maxPower;
    }

    public final int getAverageCadence() {
        return cadenceCount > 0 ? (int) (cadenceSum / cadenceCount) : 0;
    }

    public final int getMaxCadence() {
        return maxCadence;
    }

    public final int getAverageHeartRate() {
        return heartRateCount > 0 ? (int) (heartRateSum / heartRateCount) : 0;
    }

    public final int getMaxHeartRate() {
        return maxHeartRate;
    }

    /** Kilocalories: the kilojoules of work, as cyclists count them (about 24% efficiency). */
    public final int getCalories() {
        return (int) (work / 1000.0);
    }
}
