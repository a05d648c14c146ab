/*
 * Wraps another Rx field and exposes its value divided by 100, using floor division so negative
 * values round down. Reads divide the wrapped value, adds scale the amount by 100, and sets keep
 * the wrapped value's remainder while replacing the quotient. Minimum, maximum and the duration
 * field are derived once in the constructor.
 */
package unnamed;

import org.joda.time.DateTimeFieldType;
import org.joda.time.field.ScaledDurationField;

public final class DividedTimeField extends Rx {
    public final ScaledDurationField durationField;
    public final int maxValue;
    public final int minValue;
    public final HC rangeField;
    public final int divisor = 100;

    public DividedTimeField(Rx wrappedField) {
        super(wrappedField, DateTimeFieldType.c);
        HC wrappedDuration = wrappedField.g();
        this.durationField = wrappedDuration == null ? null : new ScaledDurationField(wrappedDuration, DateTimeFieldType.c.a(), 100);
        this.rangeField = wrappedField.o();
        int min = wrappedField.m();
        // Floor division: 250 gives 2, -1 gives (0/100)-1 = -1, and -100 gives (-99/100)-1 = -1.
        this.minValue = min >= 0 ? min / 100 : ((min + 1) / 100) - 1;
        int max = wrappedField.j();
        this.maxValue = max >= 0 ? max / 100 : ((max + 1) / 100) - 1;
    }

    @Override
    public final long a(int value, long instant) {
        // Adding 3 here adds 300 to the wrapped field.
        return this.b.a(value * 100, instant);
    }

    @Override
    public final int b(long instant) {
        int value = this.b.b(instant);
        return value >= 0 ? value / 100 : ((value + 1) / 100) - 1;
    }

    @Override
    public final HC g() {
        return this.durationField;
    }

    @Override
    public final int j() {
        return this.maxValue;
    }

    @Override
    public final int m() {
        return this.minValue;
    }

    @Override
    public final HC o() {
        HC rangeField = this.rangeField;
        return rangeField != null ? rangeField : super.o();
    }

    @Override
    public final long t(long instant) {
        // Takes the quotient at the wrapped field's rounded instant and applies it to the original
        // instant, keeping that instant's remainder.
        return z(b(this.b.t(instant)), instant);
    }

    @Override
    public final long v(long instant) {
        // Sets the wrapped value to quotient times 100, dropping the remainder, then applies the
        // wrapped field's v to the result.
        return this.b.v(this.b.z(b(instant) * 100, instant));
    }

    @Override
    public final long z(int value, long instant) {
        Assert.verifyValueBounds(this, value, this.minValue, this.maxValue);
        int wrappedValue = this.b.b(instant);
        // keep the wrapped value's remainder within the divisor
        int remainder = wrappedValue >= 0 ? wrappedValue % 100 : ((wrappedValue + 1) % 100) + 99;
        // Wrapped 1234 set to 5 becomes 500+34 = 534.
        return this.b.z(value * 100 + remainder, instant);
    }
}
