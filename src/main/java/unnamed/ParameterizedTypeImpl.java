/*
 * Implements ParameterizedType with final fields: the constructor checks the owner, raw type and
 * arguments and canonicalizes them through Utils, and equals, hashCode and toString derive from
 * those three values. Arguments are copied on the way in and on the way out, so callers cannot
 * change the stored array.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {

    private static final long serialVersionUID = 0;
    public final Type ownerType; // null when no owner type was given
    public final Type rawType; // the raw type: HashMap, Optional, etc.
    /**
     * This holds a private copy of the arguments, each non-null, non-primitive and canonical, and
     * getActualTypeArguments hands out clones of it.
     */
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        // require an owner type if the raw type needs it
        Objects.requireNonNull(rawType);
        if (rawType instanceof Class) {
            Class c = (Class) rawType;
            boolean isStatic = Modifier.isStatic(c.getModifiers());
            // The owner may be omitted only for a static nested class or a class with no enclosing
            // class. For example, a non-static inner class Outer.Inner with a null owner fails the
            // check.
            boolean ownerOptional = isStatic || c.getEnclosingClass() == null;
            EmptyByteArrays.checkArgument(ownerType != null || ownerOptional);
        }
        this.ownerType = (ownerType == null) ? null : Utils.canonicalize(ownerType);
        this.rawType = Utils.canonicalize(rawType);
        // The arguments are cloned before the loop writes canonical forms back, so the caller's
        // varargs array is left unchanged.
        this.typeArguments = typeArguments.clone();
        final int len = this.typeArguments.length;
        for (int i = 0; i < len; i++) {
            Objects.requireNonNull(this.typeArguments[i]);
            Utils.checkNotPrimitive(this.typeArguments[i]);
            this.typeArguments[i] = Utils.canonicalize(this.typeArguments[i]);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Accepts any ParameterizedType implementation, not only this class, and leaves the
        // comparison to Utils.typesEqual.
        return other instanceof ParameterizedType && Utils.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // Combines the arguments, raw type and owner with XOR, and a missing owner contributes 0.
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public String toString() {
        Type[] args = this.typeArguments;
        Type raw = this.rawType;
        final StringBuilder sb;
        switch (args.length) {
            case 0:
                return Utils.typeToString(raw);
            default:
                // Allows about 30 characters per type, so two arguments reserve 90. The output is
                // the raw type followed by the arguments, comma-separated in angle brackets, for
                // example raw<a, b>, with each part written by Utils.typeToString.
                sb = new StringBuilder((args.length + 1) * 30);
                sb.append(Utils.typeToString(raw));
                sb.append("<").append(Utils.typeToString(args[0]));
                int i = 1;
                final int j = args.length;
                while (i < j) {
                    sb.append(", ");
                    sb.append(Utils.typeToString(args[i++]));
                }
                return sb.append(">").toString();
        }
    }

}
