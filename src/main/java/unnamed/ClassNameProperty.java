/*
 * Property reference whose value is the simple class name of its receiver; it returns itself as
 * its reflected form.
 */
package unnamed;

public final class ClassNameProperty extends PropertyReferenceBase implements Supplier {
	public ClassNameProperty(Object receiver, Class owner, String name, String signature, int flags) {
		super(receiver, owner, name, signature, flags);
	}

	@Override
	public final ReflectedCallable computeReflected() {
		return this;
	}

	@Override
	public final Object invoke() {
		return receiver.getClass().getSimpleName();
	}
}
