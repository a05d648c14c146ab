/*
 * Predicate over ical4j Periods that tests each one against a fixed RecurrenceId. When mode is 0,
 * test delegates to ComponentGroup.c; for any other mode it delegates to ComponentGroup.a.
 */
package unnamed;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.ComponentGroup;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.property.RecurrenceId;

public final class PeriodPredicate implements Predicate {
    private final int mode;
    private final RecurrenceId recurrenceId;

    public PeriodPredicate(RecurrenceId recurrenceId, int mode) {
        this.mode = mode;
        this.recurrenceId = recurrenceId;
    }

    /**
     * and, negate and or all use the default Predicate implementations whatever the mode. Only
     * test depends on the mode.
     */
    @Override
    public final Predicate and(Predicate predicate) {
        int mode = this.mode;
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        switch (mode) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        int mode = this.mode;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object predicate) {
        switch (mode) {
            case 0:
                // A non-Period argument throws ClassCastException in either branch.
                Period period = (Period) predicate;
                return ComponentGroup.c(recurrenceId, period);
            default:
                return ComponentGroup.a(recurrenceId, (Period) predicate);
        }
    }
}
