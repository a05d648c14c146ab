/*
 * Consumer that passes each Calendar it receives, together with a fixed CalendarBuilder, to one of
 * five static CalendarBuilder methods. The kind given at construction picks the method.
 */
package unnamed;

import java.util.function.Consumer;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Calendar;

public final class CalendarBuilderConsumer implements Consumer {
    private final int kind;
    private final CalendarBuilder builder;

    public CalendarBuilderConsumer(CalendarBuilder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object consumer) {
        // A non-Calendar argument throws ClassCastException here, before any builder call.
        Calendar calendar = (Calendar) consumer;
        // Kinds 0 to 3 pick d, b, a and e. Any other value, negatives included, falls through to
        // c.
        switch (kind) {
            case 0:
                CalendarBuilder.d(builder, calendar);
                return;
            case 1:
                CalendarBuilder.b(builder, calendar);
                return;
            case 2:
                CalendarBuilder.a(builder, calendar);
                return;
            case 3:
                CalendarBuilder.e(builder, calendar);
                return;
            default:
                CalendarBuilder.c(builder, calendar);
        }
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        // Chaining uses the default andThen, so this accept runs first and the given consumer's
        // accept runs second.
        int kind = this.kind;
        return Consumer.super.andThen(consumer);
    }
}
