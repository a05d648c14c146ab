package unnamed;

import es.zalreto.xproject.objectbox.model.WorkoutBox;

/**
 * Property reference to the WorkoutBox name getter. variant is 0 from the no-argument constructor
 * and 1 from the other.
 */
public abstract class WorkoutNameProperty extends PropertyReferenceImpl implements PropertyFunction {
    public final int variant;

    public WorkoutNameProperty() {
        super(CallableReferenceBase.NO_RECEIVER, WorkoutBox.class, "name", "getName()Ljava/lang/String;", 0);
        this.variant = 0;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches behave the same, so variant does not change the result.
        switch (this.variant) {
            case 0:
                return get(obj);
            default:
                return get(obj);
        }
    }

    @Override
    public final ReflectedCallable computeReflected() {
        switch (this.variant) {
            case 0:
                ClassRefs.factory.getClass();
                return this;
            default:
                ClassRefs.factory.getClass();
                return this;
        }
    }

    /**
     * Reference to any owner, name and signature, with no bound receiver.
     */
    public WorkoutNameProperty(Class owner, String name, String signature) {
        super(CallableReferenceBase.NO_RECEIVER, owner, name, signature, 0);
        this.variant = 1;
    }
}
