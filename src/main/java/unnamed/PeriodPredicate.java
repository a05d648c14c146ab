package unnamed;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.ComponentGroup;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.property.RecurrenceId;

/**
 * Tests a Period against the recurrence id. Mode 0 uses ComponentGroup.c and any other mode uses
 * ComponentGroup.a.
 */
public final class PeriodPredicate implements Predicate {
    private final int mode;
    private final RecurrenceId recurrenceId;

    public PeriodPredicate(RecurrenceId recurrenceId, int mode) {
        this.mode = mode;
        this.recurrenceId = recurrenceId;
    }

    /**
     * Combination uses the standard default, whatever the mode.
     */
    @Override
    public final Predicate and(Predicate predicate) {
        int mode = this.mode;
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        // Both modes negate the same way, through the default negate.
        switch (mode) {
            case 0:
                return Predicate$_CC.$default$negate(this);
            default:
                return Predicate$_CC.$default$negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        int mode = this.mode;
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object predicate) {
        switch (mode) {
            case 0:
                Period period = (Period) predicate;
                return ComponentGroup.c(recurrenceId, period);
            default:
                return ComponentGroup.a(recurrenceId, (Period) predicate);
        }
    }
}
