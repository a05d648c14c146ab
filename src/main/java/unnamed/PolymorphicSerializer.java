/*
 * Serializer for values typed by a base class. It keeps that class and returns it from g(), and it
 * reports a descriptor built once in the constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PolymorphicSerializer extends m0 {
    public final Object descriptor;

    public PolymorphicSerializer(KClassBase baseClass) {
        super();
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");
        this.baseClass = baseClass;
        // Built from a TaskSupplier that holds this serializer. d() reads it by casting to z10 and
        // calling getValue(), then returns the result as an Ax0.
        descriptor = Zn.z(G10.PUBLICATION, new TaskSupplier(this, 8));
    }

    public final KClassBase baseClass;

    @Override
    public KClassBase g() {
        return this.baseClass;
    }

    @Override
    public Ax0 d() {
        return (Ax0) ((z10) descriptor).getValue();
    }

    @Override
    public String toString() {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: " + baseClass + ')';
    }
}
