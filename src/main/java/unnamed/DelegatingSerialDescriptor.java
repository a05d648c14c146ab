/*
 * A serialization descriptor whose real descriptor comes from a supplier wrapped by Lazy.lazy.
 * Element queries, serial name and kind forward to that descriptor. Nullability, inline status and
 * class-level annotations are answered here and are always false, false and empty.
 */
package unnamed;

import java.util.List;

public final class DelegatingSerialDescriptor implements SerializedDescriptor {
    public final ValueWrapper delegate;

    public DelegatingSerialDescriptor(Supplier supplier) {
        // The supplier is only wrapped here; getDelegate reads the wrapped value each time a call
        // is forwarded.
        this.delegate = Lazy.lazy(supplier);
    }

    @Override
    public final String getSerialName() {
        return this.getDelegate().getSerialName();
    }

    public final SerializedDescriptor getDelegate() {
        // Every forwarding method passes through here, and the cast requires the supplier to yield
        // a SerializedDescriptor.
        return (SerializedDescriptor) this.delegate.getValue();
    }

    @Override
    public final boolean isNullable() {
        // Always reports non-nullable, whatever the delegate says.
        return false;
    }

    @Override
    public final int getElementIndex(String name) {
        ArgumentChecks.checkNotNullParameter(name, "name");
        return this.getDelegate().getElementIndex(name);
    }

    @Override
    public final int getElementsCount() {
        return this.getDelegate().getElementsCount();
    }

    @Override
    public final String getElementName(int index) {
        return this.getDelegate().getElementName(index);
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.getDelegate().getElementAnnotations(index);
    }

    @Override
    public final List getAnnotations() {
        // Returns the shared empty list instead of the delegate's annotations.
        return EmptyCollections.LIST;
    }

    @Override
    public final Lazy getKind() {
        return this.getDelegate().getKind();
    }

    @Override
    public final SerializedDescriptor getElementDescriptor(int index) {
        return this.getDelegate().getElementDescriptor(index);
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.getDelegate().isElementOptional(index);
    }

    @Override
    public final boolean isInline() {
        return false;
    }
}
