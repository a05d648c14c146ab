/*
 * A stateless, serializable singleton button press: all instances compare equal, hash to one
 * constant and print as TopLeftPress.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class TopLeftPress extends ButtonPress {

  public static final TopLeftPress INSTANCE = new TopLeftPress();
  /**
   * In PUBLICATION mode, SerializerFactory may run more than once when threads race, but every
   * caller gets the first value stored.
   */
  public static final Object serializerLazy$cp = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(17));

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    return other instanceof TopLeftPress;
  }

  @Override
  public final int hashCode() {
    return -671326671;
  }

  public final KSerializer serializer() {
    return (KSerializer) ((Lazy) serializerLazy$cp).getValue();
  }

  @Override
  public final String toString() {
    return "TopLeftPress";
  }
}
