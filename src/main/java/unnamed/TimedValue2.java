/*
 * Stamps a name with SystemClock.elapsedRealtime at construction, a boot-based clock that
 * wall-clock changes don't shift; clock must not be null.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class TimedValue2 {
    public final String name;
    public final long startTime;

    public TimedValue2(Checks2 clock, String name) {
        super();
        Objects.requireNonNull(clock);
        this.name = name;
        ((Tracked) clock.getDelegate()).getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
