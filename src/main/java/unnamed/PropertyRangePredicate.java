/*
 * Predicate over ical4j Property values whose test calls one of two static checks on
 * PropertyInRangeRule, chosen by kind. The default and, negate and or methods are called in both
 * branches, so compositions behave like those of any Predicate. Each composed predicate still
 * calls back into this object's test.
 */
package unnamed;

import java.util.function.Predicate;

import net.fortuna.ical4j.filter.predicate.PropertyInRangeRule;
import net.fortuna.ical4j.model.Property;

public final class PropertyRangePredicate implements Predicate {

    /**
     * 0 routes test to PropertyInRangeRule.a, any other value to PropertyInRangeRule.b.
     */
    public final int kind;
    public final PropertyInRangeRule rule;

    public PropertyRangePredicate(PropertyInRangeRule propertyInRangeRule, int i2) {
        this.kind = i2;
        this.rule = propertyInRangeRule;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        // Both branches give the same default composition; kind only matters in test.
        switch (this.kind) {
            case 0:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a Property or the cast throws ClassCastException.
                return PropertyInRangeRule.a(this.rule, (Property) obj);
            default:
                return PropertyInRangeRule.b(this.rule, (Property) obj);
        }
    }
}
