/*
 * Packs many predicates into one class, with kind choosing which static check test() applies. The
 * checks cover FIT sport, lap and device-info messages, iCalendar dates, properties and triggers,
 * integers, temporal units and validation entries. test() casts its argument to the type the
 * chosen check needs, so each kind must be paired with matching values or it throws
 * ClassCastException. and, or and negate all use the Predicate default methods, so composition
 * behaves the same for every kind.
 */
package unnamed;

import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.LapMesg;
import com.garmin.fit.SportMesg;
import com.garmin.fit.repair.ActivityRepairFilter;

import java.time.temporal.TemporalUnit;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.property.Attach;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.model.property.Trigger;
import net.fortuna.ical4j.model.property.Xml;
import net.fortuna.ical4j.validate.ComponentValidator;
import net.fortuna.ical4j.validate.PropertyValidator;
import net.fortuna.ical4j.validate.ValidationEntry;
import net.fortuna.ical4j.validate.ValidationResult;

public final class ValidationPredicate implements Predicate {
    /**
     * Values 0 to 23 each have their own branch. Any other int, negatives included, falls to the
     * ValidationEntry check, since the constructor does no range check.
     */
    public final int kind;

    public ValidationPredicate(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        // Every branch calls the same default negate, which returns a predicate giving the
        // opposite of test. For example, kind 23 negated yields true for ChronoUnit.HOURS, which
        // is not date based.
        Predicate result;
        switch (this.kind) {
            case 0:
                result = Predicate.super.negate();
                return result;
            case 1:
                result = Predicate.super.negate();
                return result;
            case 2:
                result = Predicate.super.negate();
                return result;
            case 3:
                result = Predicate.super.negate();
                return result;
            case 4:
                result = Predicate.super.negate();
                return result;
            case 5:
                result = Predicate.super.negate();
                return result;
            case 6:
                result = Predicate.super.negate();
                return result;
            case 7:
                result = Predicate.super.negate();
                return result;
            case 8:
                result = Predicate.super.negate();
                return result;
            case 9:
                result = Predicate.super.negate();
                return result;
            case 10:
                result = Predicate.super.negate();
                return result;
            case 11:
                result = Predicate.super.negate();
                return result;
            case 12:
                result = Predicate.super.negate();
                return result;
            case 13:
                result = Predicate.super.negate();
                return result;
            case 14:
                result = Predicate.super.negate();
                return result;
            case 15:
                result = Predicate.super.negate();
                return result;
            case 16:
                result = Predicate.super.negate();
                return result;
            case 17:
                result = Predicate.super.negate();
                return result;
            case 18:
                result = Predicate.super.negate();
                return result;
            case 19:
                result = Predicate.super.negate();
                return result;
            case 20:
                result = Predicate.super.negate();
                return result;
            case 21:
                result = Predicate.super.negate();
                return result;
            case 22:
                result = Predicate.super.negate();
                return result;
            case 23:
                result = Predicate.super.negate();
                return result;
            default:
                result = Predicate.super.negate();
                return result;
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public boolean test(Object value) {
        boolean result;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 expect a SportMesg, 2 and 3 a LapMesg, and 4 and 5 a
                // DeviceInfoMesg, each handed to ActivityRepairFilter.
                result = ActivityRepairFilter.g((SportMesg) value);
                return result;
            case 1:
                result = ActivityRepairFilter.b((SportMesg) value);
                return result;
            case 2:
                result = ActivityRepairFilter.f((LapMesg) value);
                return result;
            case 3:
                result = ActivityRepairFilter.a((LapMesg) value);
                return result;
            case 4:
                result = ActivityRepairFilter.d((DeviceInfoMesg) value);
                return result;
            case 5:
                result = ActivityRepairFilter.e((DeviceInfoMesg) value);
                return result;
            case 6:
                // Kinds 6 to 8 expect an RDate handed to Component, and kinds 9 to 12 accept any
                // Property for ComponentValidator.
                result = Component.d((RDate) value);
                return result;
            case 7:
                result = Component.c((RDate) value);
                return result;
            case 8:
                result = Component.a((RDate) value);
                return result;
            case 9:
                result = ComponentValidator.d((Property) value);
                return result;
            case 10:
                result = ComponentValidator.a((Property) value);
                return result;
            case 11:
                result = ComponentValidator.b((Property) value);
                return result;
            case 12:
                result = ComponentValidator.h((Property) value);
                return result;
            case 13:
                // The Integer cast means a Long or other boxed number throws here, even when
                // numerically equal.
                result = NumberList.c((Integer) value);
                return result;
            case 14:
                // Kinds 14 and 15 apply no cast here and pass the raw object on.
                result = ValueFilters.accepts(value);
                return result;
            case 15:
                result = ValueFilters.matches(value);
                return result;
            case 16:
                // Kinds 16 to 22 use PropertyValidator, and their inputs differ: a general
                // Property for 16 and 18, a Trigger for 17 and 22, an Attach for 19, an RDate for
                // 20 and an Xml for 21.
                result = PropertyValidator.f((Property) value);
                return result;
            case 17:
                result = PropertyValidator.a((Trigger) value);
                return result;
            case 18:
                result = PropertyValidator.g((Property) value);
                return result;
            case 19:
                result = PropertyValidator.b((Attach) value);
                return result;
            case 20:
                result = PropertyValidator.d((RDate) value);
                return result;
            case 21:
                result = PropertyValidator.e((Xml) value);
                return result;
            case 22:
                result = PropertyValidator.c((Trigger) value);
                return result;
            case 23:
                // ChronoUnit.DAYS gives true and ChronoUnit.HOURS false. A null value throws
                // NullPointerException.
                result = ((TemporalUnit) value).isDateBased();
                return result;
            default:
                result = ValidationResult.a((ValidationEntry) value);
                return result;
        }
    }
}
