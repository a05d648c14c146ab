/*
 * Type adapter factory whose typeKind picks which raw type it serves and how delegate is used.
 * Kind 0 returns the delegate as the Number adapter. Kind 1 builds a new ObjectTypeAdapter with
 * the delegate as resolver. Kind 2, and any other value, returns the delegate for Calendar and
 * GregorianCalendar. For any unmatched raw type, create returns null.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TypeAdapterFactoryWrapper implements TypeAdapterFactory {
    public final int typeKind;
    public final Object delegate;

    public TypeAdapterFactoryWrapper(Object delegate, int typeKind) {
        this.typeKind = typeKind;
        this.delegate = delegate;
    }

    @Override
    public final JsonTypeAdapter create(Gson gson, TypeTokenCache type) {
        Class cls;
        switch (this.typeKind) {
            case 0:
                cls = type.getRawType();
                return cls == Number.class ? (NumberTypeAdapter) this.delegate : null;
            case 1:
                cls = type.getRawType();
                return cls == Object.class ? new ObjectTypeAdapter(gson, (ObjectTypeResolver) this.delegate) : null;
            default: {
                Class<?> rawType = type.getRawType();
                // Classes are matched exactly, so a subclass of GregorianCalendar gets null.
                return rawType == Calendar.class || rawType == GregorianCalendar.class ? (CalendarTypeAdapter) this.delegate : null;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.typeKind) {
            case 2:
                // Only the calendar factory describes itself; the other kinds fall back to
                // Object.toString.
                return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + ((CalendarTypeAdapter) this.delegate) + "]";
            default:
                return super.toString();
        }
    }
}
