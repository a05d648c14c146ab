/*
 * Property reference whose reflected element is the reference itself.
 */
package unnamed;

public final class ReflectivePropertyReference extends ReferenceBase implements ReflectedCallable {

    @Override
    public ReflectedElement computeReflected() {
        // Returns this instance, so getReflected() yields the same object.
        Fq0.a.getClass();
        return this;
    }

    public void throwNotSupported() {
        ((ReflectivePropertyReference) (ReflectedCallable) getReflected()).throwNotSupported();
    }

    @Override
    public Object invoke(Object obj0, Object obj1) {
        // Never returns a value: every call goes to throwNotSupported.
        throwNotSupported();
        // throwNotSupported() is not expected to return
        throw null;
    }

    public ReflectivePropertyReference(Object receiver, Class owner, String name, String sig, int flags) {
        super(receiver, owner, name, sig, flags);
    }
}
