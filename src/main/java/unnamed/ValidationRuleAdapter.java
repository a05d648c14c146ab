/*
 * Adapts four ical4j static helpers to ToIntFunction. kind picks the helper, and target is passed
 * as its fixed container, list or property argument.
 */
package unnamed;

import java.util.function.ToIntFunction;

import net.fortuna.ical4j.model.ComponentContainer;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;
import net.fortuna.ical4j.validate.ComponentContainerRuleSet;
import net.fortuna.ical4j.validate.PropertyContainerRuleSet;
import net.fortuna.ical4j.validate.PropertyRuleSet;

public final class ValidationRuleAdapter implements ToIntFunction {
    public final int kind;
    public final Object target;

    public ValidationRuleAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int applyAsInt(Object value) {
        int i = this.kind;
        Object source = this.target;
        // Kinds 0 and 2 expect a String value with a component or property container as target.
        // Kind 1 expects a Parameter checked against a ParameterList. Any other kind expects a
        // String with a Property target. Mismatched types throw ClassCastException.
        switch (i) {
            case 0:
                return ComponentContainerRuleSet.a((ComponentContainer) source, (String) value);
            case 1:
                return ParameterList.a((ParameterList) source, (Parameter) value);
            case 2:
                return PropertyContainerRuleSet.f((PropertyContainer) source, (String) value);
            default:
                return PropertyRuleSet.g((String) value, (Property) source);
        }
    }
}
