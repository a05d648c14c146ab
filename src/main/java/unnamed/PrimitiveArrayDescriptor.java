/*
 * Describes an array of a primitive element type, naming it after that element.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveArrayDescriptor extends ArrayDescriptorBase {
    public final String serialName;

    public PrimitiveArrayDescriptor(Ax0 primitive) {
        super(primitive);
        Intrinsics.checkNotNullParameter(primitive, "primitive");
        // The element's name from a() plus "Array", so an element named "Int" gives "IntArray".
        this.serialName = primitive.a() + "Array";
    }

    @Override
    public String a() {
        return this.serialName;
    }
}
