/*
 * Tests string values against a calendar component container, with the mode choosing one of four
 * rule checks from ComponentContainerRuleSet. Every test uses the same container, so one instance
 * is a reusable predicate bound to it. and, negate and or ignore the mode: every case ends in the
 * interface's default composition.
 */
package unnamed;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.ComponentContainer;
import net.fortuna.ical4j.validate.ComponentContainerRuleSet;

public final class ComponentRuleTest implements Predicate {
    public final int mode;
    public final ComponentContainer container;

    /**
     * Modes 0, 1 and 2 each pick their own check; any other value, including a negative one, picks
     * the fourth.
     */
    public ComponentRuleTest(ComponentContainer componentContainer, int mode) {
        this.mode = mode;
        this.container = componentContainer;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        switch (this.mode) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object value) {
        switch (this.mode) {
            case 0:
                return ComponentContainerRuleSet.e(this.container, (String) value);
            case 1:
                return ComponentContainerRuleSet.b(this.container, (String) value);
            case 2:
                return ComponentContainerRuleSet.c(this.container, (String) value);
            default:
                return ComponentContainerRuleSet.d(this.container, (String) value);
        }
    }
}
