/*
 * Predicate over ical4j Property values that applies a PropertyLessThanRule. Mode 0 tests with
 * PropertyLessThanRule.b, and any other mode tests with PropertyLessThanRule.a. and, or and negate
 * use the interface defaults, so composed predicates still call test here.
 */
package unnamed;

import java.util.function.Predicate;

import net.fortuna.ical4j.filter.predicate.PropertyLessThanRule;
import net.fortuna.ical4j.model.Property;

public final class RulePredicate implements Predicate {
    public final int mode;
    public final PropertyLessThanRule rule;

    public RulePredicate(PropertyLessThanRule propertyLessThanRule, int mode) {
        this.mode = mode;
        this.rule = propertyLessThanRule;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        int currentMode = this.mode;
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        // Both branches return the default negation.
        switch (this.mode) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        int currentMode = this.mode;
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        int currentMode = this.mode;
        PropertyLessThanRule propertyLessThanRule = this.rule;
        switch (currentMode) {
            case 0:
                // The argument is cast to Property, so any other input throws ClassCastException.
                return PropertyLessThanRule.b(propertyLessThanRule, (Property) obj);
            default:
                return PropertyLessThanRule.a(propertyLessThanRule, (Property) obj);
        }
    }
}
