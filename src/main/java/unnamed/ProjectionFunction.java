/*
 * A java.util.Function whose behaviour is chosen by an integer kind fixed at construction, so one
 * class serves many small projections. Kinds 0 to 11 pull values out of ical4j model objects: a
 * quoted decoded URI string, streams of periods, dates and sets, date lists, string forms and
 * validation entries. Kinds 12 to 24 turn a string into filter expressions or targets. Kind 25
 * renders a StringJoiner, and kind 26 and above read a workout's duration or name through accessor
 * singletons. apply casts its input to the type its kind expects, so a mismatched input throws
 * ClassCastException.
 */
package unnamed;

import java.util.StringJoiner;

import java.net.URI;
import java.util.Set;
import java.util.function.Function;

import net.fortuna.ical4j.filter.FilterTarget;
import net.fortuna.ical4j.filter.expression.NumberExpression;
import net.fortuna.ical4j.filter.expression.StringExpression;
import net.fortuna.ical4j.filter.expression.TargetExpression;
import net.fortuna.ical4j.model.AddressList;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.PeriodList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.property.DateProperty;
import net.fortuna.ical4j.model.property.ExDate;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.validate.ComponentValidator;
import net.fortuna.ical4j.util.Strings;
import net.fortuna.ical4j.util.Uris;

public final class ProjectionFunction implements Function {
    public final int kind;

    public ProjectionFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Function andThen(Function function) {
        // andThen and compose only forward to the interface defaults. Chaining works the same as
        // for any Function.
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                // The URI is turned into text with Strings.valueOf, passed through Uris.decode,
                // and the result is wrapped by Strings.quote.
                return Strings.quote(Uris.decode(Strings.valueOf((URI) input)));
            case 1:
                // Kinds 1, 3 and 8 return a Stream instead of the collection itself, which suits
                // use with flatMap.
                return ((PeriodList) input).stream();
            case 2:
                // Kinds 2 and 5 both take an RDate: this one returns its date list, and kind 5
                // returns its period list.
                return ((RDate) input).getDates();
            case 3:
                return ((DateList) input).stream();
            case 4:
                return ((ExDate) input).getDates();
            case 5:
                return ((RDate) input).getPeriods();
            case 6:
                return ((Component) input).toString();
            case 7:
                // The property is validated, and the entries of the validation result are returned
                // as the output.
                return ((Property) input).validate().getEntries();
            case 8:
                return ((Set) input).stream();
            case 9:
                return ((Date) input).toString();
            case 10:
                return ((DateProperty) input).getName();
            case 11:
                return ((DateProperty) input).getDate();
            case 12:
                // Kinds 12 to 24 all take a String and build a filter-side object from it, either
                // directly or through FilterExpressionParser.
                return new TargetExpression((String) input);
            case 13:
                // Kinds 13 to 21 each hand the string to a different FilterExpressionParser method
                // and return whatever that method produces.
                return FilterExpressionParser.i((String) input);
            case 14:
                return FilterExpressionParser.k((String) input);
            case 15:
                return FilterExpressionParser.a((String) input);
            case 16:
                return FilterExpressionParser.c((String) input);
            case 17:
                return FilterExpressionParser.h((String) input);
            case 18:
                return FilterExpressionParser.e((String) input);
            case 19:
                return FilterExpressionParser.f((String) input);
            case 20:
                return FilterExpressionParser.b((String) input);
            case 21:
                return FilterExpressionParser.d((String) input);
            case 22:
                return new FilterTarget.Attribute((String) input);
            case 23:
                return new NumberExpression((String) input);
            case 24:
                return new StringExpression((String) input);
            case 25:
                return ((StringJoiner) input).toString();
            case 26:
                // Kinds 26 and 28 are identical, and both read the duration through
                // WorkoutDurationAccessor.
                return (Long) WorkoutDurationAccessor.INSTANCE.invoke(input);
            case 27:
                return (String) WorkoutNameAccessor.INSTANCE.get(input);
            case 28:
                return (Long) WorkoutDurationAccessor.INSTANCE.invoke(input);
            // Every kind above 28, and any negative kind, reads the name through
            // WorkoutNameGetter, whereas kind 27 uses WorkoutNameAccessor.
            default:
                return (String) WorkoutNameGetter.INSTANCE.get(input);
        }
    }

    @Override
    public final Function compose(Function function) {
        return Function.super.compose(function);
    }
}
