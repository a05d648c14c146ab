/*
 * Wrapper base that answers getContext from whatever delegate() returns, and prints that delegate
 * under the field name delegate in toString.
 */
package unnamed;

public abstract class DelegatingWrapper extends ContextSource {
    public abstract ContextSource delegate();

    @Override
    public CallContext getContext() {
        return delegate().getContext();
    }

    @Override
    public final String toString() {
        FieldStringBuilder toStringHelper = Checks.toStringHelper(this);
        toStringHelper.addField(delegate(), "delegate");
        return toStringHelper.toString();
    }
}
