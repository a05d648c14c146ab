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

/**
 * A single Function class whose behaviour is picked by kind. apply casts its input to the type
 * that kind expects, so a wrong input type throws a ClassCastException.
 */
public final class ProjectionFunction implements Function {
    public final int kind;

    public ProjectionFunction(int i3) {
        this.kind = i3;
    }

    @Override
    public final Function andThen(Function function) {
        int i3 = this.kind;
        // Composition uses the interface defaults, and kind has no effect on it.
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return Strings.quote(Uris.decode(Strings.valueOf((URI) obj)));
            case 1:
                // Cases 1, 3 and 8 return a Stream. Each returned stream can be consumed only
                // once.
                return ((PeriodList) obj).stream();
            case 2:
                return ((RDate) obj).getDates();
            case 3:
                return ((DateList) obj).stream();
            case 4:
                return ((ExDate) obj).getDates();
            case 5:
                return ((RDate) obj).getPeriods();
            case 6:
                return ((Component) obj).toString();
            case 7:
                return ((Property) obj).validate().getEntries();
            case 8:
                return ((Set) obj).stream();
            case 9:
                return ((Date) obj).toString();
            case 10:
                return ((DateProperty) obj).getName();
            case 11:
                return ((DateProperty) obj).getDate();
            case 12:
                // Cases 12 to 24 each build one filter-expression piece from a string.
                return new TargetExpression((String) obj);
            case 13:
                return FilterExpressionParser.i((String) obj);
            case 14:
                return FilterExpressionParser.k((String) obj);
            case 15:
                return FilterExpressionParser.a((String) obj);
            case 16:
                return FilterExpressionParser.c((String) obj);
            case 17:
                return FilterExpressionParser.h((String) obj);
            case 18:
                return FilterExpressionParser.e((String) obj);
            case 19:
                return FilterExpressionParser.f((String) obj);
            case 20:
                return FilterExpressionParser.b((String) obj);
            case 21:
                return FilterExpressionParser.d((String) obj);
            case 22:
                return new FilterTarget.Attribute((String) obj);
            case 23:
                return new NumberExpression((String) obj);
            case 24:
                return new StringExpression((String) obj);
            case 25:
                return ((StringJoiner) obj).toString();
            case 26:
                // Kinds 26 and 28 return a Long duration and 27 returns a String name, each
                // through a different accessor.
                return (Long) WorkoutDurationAccessor.INSTANCE.invoke(obj);
            case 27:
                return (String) WorkoutNameAccessor.INSTANCE.get(obj);
            case 28:
                return (Long) WorkoutDurationAccessor.INSTANCE.invoke(obj);
            // The default branch covers 29 and also any unknown kind, including negative ones, so
            // those quietly return a name too.
            default:
                return (String) WorkoutNameGetter.INSTANCE.get(obj);
        }
    }

    @Override
    public final Function compose(Function function) {
        int i3 = this.kind;
        return Function.super.compose(function);
    }
}
