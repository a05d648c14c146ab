/*
 * Adapts static checks from the FIT validation plugin and ical4j validators into a
 * java.util.function.Predicate, binding the stored string argument and choosing the check by kind.
 * test casts its argument to the type that kind expects: a Mesg for kinds 0 to 2, a ComponentList
 * for 3 and 4, a ParameterList for 5 to 7, and a Property for any other kind. An argument of the
 * wrong type throws ClassCastException.
 */
package unnamed;

import com.garmin.fit.Mesg;
import com.garmin.fit.plugins.ActivityFileValidationPlugin;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.validate.ComponentValidator;
import net.fortuna.ical4j.validate.ParameterValidator;

public final class ValidationPredicate2 implements Predicate {
	public final int kind;
	public final String argument;

	public ValidationPredicate2(String argument, int kind) {
		this.kind = kind;
		this.argument = argument;
	}

	@Override
	public final Predicate and(Predicate other) {
		// and, or and negate ignore kind; every branch returns the interface's default composition
		// built from this predicate's test.
		int n = kind;
		return Predicate.super.and(other);
	}

	@Override
	public final Predicate negate() {
		switch (kind) {
			case 0:
				return Predicate.super.negate();
			case 1:
				return Predicate.super.negate();
			case 2:
				return Predicate.super.negate();
			case 3:
				return Predicate.super.negate();
			case 4:
				return Predicate.super.negate();
			case 5:
				return Predicate.super.negate();
			case 6:
				return Predicate.super.negate();
			case 7:
				return Predicate.super.negate();
			default:
				return Predicate.super.negate();
		}
	}

	@Override
	public final Predicate or(Predicate other) {
		int n = kind;
		return Predicate.super.or(other);
	}

	@Override
	public final boolean test(Object arg) {
		switch (kind) {
			case 0:
				return ActivityFileValidationPlugin.r(argument, (Mesg) arg);
			case 1:
				return ActivityFileValidationPlugin.f(argument, (Mesg) arg);
			case 2:
				return ActivityFileValidationPlugin.q(argument, (Mesg) arg);
			case 3:
				return ComponentValidator.j(argument, (ComponentList) arg);
			case 4:
				return ComponentValidator.e(argument, (ComponentList) arg);
			case 5:
				return ParameterValidator.a(argument, (ParameterList) arg);
			case 6:
				return ParameterValidator.c(argument, (ParameterList) arg);
			case 7:
				return ParameterValidator.b(argument, (ParameterList) arg);
			default:
				return PropertyList.b(argument, (Property) arg);
		}
	}
}
