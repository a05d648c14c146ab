/*
 * Serializable plan status for a pause, holding one auto flag that alone drives equality, hashing
 * and text.
 */
package unnamed;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class Paused extends PlanStatus {

  public final boolean auto;

  public static final PausedCompanion Companion = new PausedCompanion();

  /**
   * seen is the mask of fields found during decoding; with bit 0 clear, throwMissingFieldException
   * reports the gap, and throw null runs only if that call returns.
   */
  public Paused(int seen, boolean auto) {
    super();
    // bit 0 of the mask marks the required "auto" field as present
    if (1 != (seen & 1)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 1, PausedSerializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.auto = auto;
  }

  @Override
  public String toString() {
    return "Paused(auto=" + this.auto + ")";
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(this.auto);
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Paused) {
        Paused paused = (Paused)other;
        return this.auto == paused.auto;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }
}
