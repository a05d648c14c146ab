/*
 * Property accessor that reads the nanoseconds part of a Firebase Timestamp, shared as the
 * NANOSECONDS instance.
 */
package unnamed;

import com.google.firebase.Timestamp;

public final class TimestampNanosecondsAccessor extends WorkoutNameProperty {
    public static final TimestampNanosecondsAccessor NANOSECONDS = new TimestampNanosecondsAccessor( Timestamp.class, "nanoseconds", "getNanoseconds()I");

    public TimestampNanosecondsAccessor(Class klass, String name, String type) {
        super(klass,  name, type );
    }

    @Override public Object get(Object object) {
        // Anything other than a Timestamp throws ClassCastException; the int result is boxed.
        return ((Timestamp) object).getNanoseconds() ;
    }


}
