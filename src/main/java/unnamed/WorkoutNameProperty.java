/*
 * Kotlin property reference to the name getter of WorkoutBox, usable as a one-argument function.
 * invoke reads the property from the given object through get, and computeReflected returns the
 * reflected property from Reflection.property1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;

import es.zalreto.xproject.objectbox.model.WorkoutBox;

public abstract class WorkoutNameProperty extends PropertyReference1 implements Function1 {
    public final int variant;

    public WorkoutNameProperty() {
        super(CallableReference.NO_RECEIVER, WorkoutBox.class, "name", "getName()Ljava/lang/String;", 0);
        this.variant = 0;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return get(obj);
            default:
                return get(obj);
        }
    }

    @Override
    public final KCallable computeReflected() {
        switch (this.variant) {
            case 0:
                return Reflection.property1(this);
            default:
                return Reflection.property1(this);
        }
    }

    /**
     * Refers to any owner class, property name and JVM getter signature, and sets variant to 1;
     * both variants behave the same in invoke and computeReflected.
     */
    public WorkoutNameProperty(Class owner, String name, String signature) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, 0);
        this.variant = 1;
    }
}
