/*
 * Represents an array type built from any component Type and stores that component in canonical
 * form. Equality accepts any GenericArrayType and is decided by Lazy.equals, while the hash and
 * text come from the component alone.
 */
package unnamed;

import java.util.Objects;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * The implementation of {@code GenericArrayType}.
 */
public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
  private static final long serialVersionUID = 0;

  public final Type componentType;

  public GenericArrayTypeImpl(Type componentType) {
    // A null component is rejected before canonicalizing.
    Objects.requireNonNull(componentType);
    this.componentType = Lazy.canonicalize(componentType);
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof GenericArrayType && Lazy.equals(this, (GenericArrayType) o);
  }

  @Override
  public final Type getGenericComponentType() {
    return componentType;
  }

  @Override
  public final int hashCode() {
    return componentType.hashCode();
  }

  @Override
  public final String toString() {
    // For example, a component that prints as T gives "T[]".
    return Lazy.typeToString(componentType) + "[]";
  }
}
