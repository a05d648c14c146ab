/*
 * Abstract CoreUtils subclass that holds another CoreUtils as a delegate, set once in the
 * constructor.
 */
package unnamed;

public abstract class ForwardingCornerTreatment extends CoreUtils {
    public final CoreUtils delegate;

    public ForwardingCornerTreatment(CoreUtils forwardingCornerTreatment) {
        this.delegate = forwardingCornerTreatment;
    }
}
