/*
 * Serializable lap record holding a number, a duration in milliseconds and a trigger, with
 * equality over all three fields. The constructor takes a bit mask of the fields seen while
 * decoding and rejects any mask missing one of the three low bits.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class Lap extends SessionEvent {
    public static final LapCompanion Companion = new LapCompanion();

	public final int number;
	public final long durationMs;
	public final String trigger;

	
	public Lap(int seenFields, int number, String trigger, long durationMs) {
	    super();
	    // Mask 7 requires bits 0 to 2; for example, seenFields 5 lacks bit 1, so 5 & 7 is 5 and
	    // the missing-field exception is thrown.
	    if (7 != (seenFields & 7)) {
	        PluginExceptionsKt.throwMissingFieldException(seenFields, 7, LapSerializer.INSTANCE.getSchema());
	        throw null;
	    }
	    this.number = number;
	    this.durationMs = durationMs;
	    this.trigger = trigger;
	}

	@Override
	public boolean equals(Object other) {
	    if (this == other) return true;
	    if (!(other instanceof Lap)) return false;
	    Lap lap = (Lap) other;
	    if (this.number != lap.number) return false;
	    if (this.durationMs != lap.durationMs) return false;
	    if (!Intrinsics.areEqual(this.trigger, lap.trigger)) return false;
	    return true;
	}

	@Override
	public int hashCode() {
	    // Nests the fields as (number*31 + hash(duration))*31 + hash(trigger); for example, number
	    // 1 with duration and trigger hashes of 0 gives 961.
	    return this.trigger.hashCode() + ((Long.hashCode(this.durationMs) + (this.number * 31)) * 31);
	}

	@Override
	public String toString() {
	    StringBuilder stringBuilder = new StringBuilder("Lap(number=").append(this.number).append(", durationMs=").append(this.durationMs).append(", trigger=");
	    return StringBuilders.appendWithSuffix(stringBuilder, this.trigger, ')');
	}
}
