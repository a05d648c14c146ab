package unnamed;

import java.io.Serializable;

/**
 * A text shown during a workout: from time (seconds from the start) for duration seconds. Written as
 * one row of an ERG file's [COURSE TEXT] block.
 */
public final class Cue implements Serializable {
    public int time;
    public String text;
    public int duration;

    /** The [COURSE TEXT] row: time, text and duration, tab separated. */
    @Override
    public String toString() {
        return time + "\t" + text + "\t" + duration;
    }
}
