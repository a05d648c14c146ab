/*
 * Reads one workout segment from a JSON array of numbers by position: time, power and raised
 * power.
 */
package es.zalreto.xproject.trainerday.workouts.model;

import java.util.ArrayList;

public class TrainerdaySegment extends ArrayList<Number> {
    private static final int TIME = 0;
    private static final int POWER = 1;
    private static final int RAISE_POWER = 2;

    public int getTime() {
        return getValue(TIME);
    }

    public int getPower() {
        return getValue(POWER);
    }

    public int getRaisePower() {
        return getValue(RAISE_POWER);
    }

    /**
     * Returns 0 rather than failing when the index is past the end, the element is null, or
     * reading throws. For [600, 150], getRaisePower() returns 0.
     */
    public int getValue(int index) {
        int response = 0;
        try {
            if (size() > index) {
                if (get(index) != null)
                    response = get(index).intValue();
            }
        } catch (Exception e) {

        }
        return response;
    }
}
