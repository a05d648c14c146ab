/*
 * One Function implementation whose behaviour is picked by the integer kind fixed at construction.
 * apply casts its input to the type that kind expects and returns a converted or extracted value,
 * such as an ical4j property name, a parsed Month or a validation entry's message. An input of the
 * wrong type fails at the cast with ClassCastException. andThen and compose fall through to the
 * standard Function chaining.
 */
package unnamed;

import java.time.zone.ZoneOffsetTransition;
import java.util.Objects;

import java.util.function.Function;

import net.fortuna.ical4j.model.LocationType;
import net.fortuna.ical4j.model.Month;
import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.util.Numbers;
import net.fortuna.ical4j.util.Strings;
import net.fortuna.ical4j.validate.ValidationEntry;
import net.fortuna.ical4j.validate.ValidationResult;
import net.fortuna.ical4j.validate.component.VEventValidator;
import net.fortuna.ical4j.validate.component.VToDoValidator;

public final class IcalValueMapper implements Function {

    /**
     * Selects the branch in apply; values 0 to 22 each have their own case and any other value
     * treats the input as a WeekDay.
     */
    public final int kind;

    public IcalValueMapper(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Function andThen(Function function) {
        int i = this.kind;
        return Function.super.andThen(function);
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Some kinds are opposite directions of each other, e.g. 1 parses a String into a Month
        // and 2 renders a Month back to text, while 3 and 4 do the same for Integer.
        switch (this.kind) {
            case 0:
                return ((LocationType) obj).toString();
            case 1:
                return Month.parse((String) obj);
            case 2:
                return ((Month) obj).toString();
            case 3:
                return ((Integer) obj).toString();
            case 4:
                return Numbers.parseInt((String) obj);
            case 5:
                return ((Parameter) obj).getValue();
            case 6:
                return ((Parameter) obj).getName();
            case 7:
                return ((Parameter) obj).toString();
            case 8:
                return ((Period) obj).toString();
            case 9:
                return ((Property) obj).getValue();
            case 10:
                return ((Property) obj).getName();
            case 11:
                return ((Property) obj).getParameters();
            case 12:
                return ((Property) obj).toString();
            case 13:
                return ((Sequence) obj).getName();
            case 14:
                return ((Sequence) obj).getSequenceNo();
            // Kind 15 turns a null input into an empty string instead of failing, and any non-null
            // object into its toString.
            case 15:
                return Objects.toString(obj, "");
            case 16:
                return Strings.escape((String) obj);
            case 17:
                return ((ZoneOffsetTransition) obj).getDateTimeBefore();
            case 18:
                return VEventValidator.l((ValidationResult) obj);
            case 19:
                return VToDoValidator.l((ValidationResult) obj);
            case 20:
                return ((ValidationEntry) obj).getContext();
            case 21:
                return ((ValidationEntry) obj).getSeverity();
            case 22:
                return ((ValidationEntry) obj).getMessage();
            // The fallback covers every kind above 22 and every negative kind.
            default:
                return ((WeekDay) obj).toString();
        }
    }

    @Override // java.util.function.Function
    public final Function compose(Function function) {
        int i = this.kind;
        return Function.super.compose(function);
    }
}
