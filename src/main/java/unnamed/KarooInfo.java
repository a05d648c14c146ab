/*
 * Serializable value pairing a device serial with a ConnectionState hardware type, with
 * value-style equals, hashCode and toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class KarooInfo {
    /**
     * One serializer slot per property in declaration order: null for serial, the ConnectionState
     * serializer for hardwareType.
     */
    public static final KSerializer[] $childSerializers;
    
    public final String serial;
    
    public final ConnectionState hardwareType;
    
    
    public static final KarooInfoCompanion Companion = new KarooInfoCompanion();
    
    // Each bit of seenMask marks a property that was present; missing ones take their defaults.
    public KarooInfo(int seenMask, String serial, ConnectionState hardwareType) {
        super();
        // Example: a mask of 2 means only hardwareType was present, so serial becomes "unknown"
        // and hardwareType keeps the passed value. A mask of 0 yields "unknown" and UNKNOWN.
        this.serial = (seenMask & 1) == 0 ? "unknown" : serial;
        if ((seenMask & 2) == 0) {
            this.hardwareType = ConnectionState.UNKNOWN;
        } else {
            this.hardwareType = hardwareType;
        }
    }
    
    static {
        $childSerializers = new KSerializer[] { null, ConnectionState.Companion.serializer() };
    }
    
    @Override
    public final boolean equals(Object obj) {
        return this == obj ? true : (obj instanceof KarooInfo) ? Intrinsics.areEqual(serial, ((KarooInfo) obj).serial) && hardwareType == ((KarooInfo) obj).hardwareType : false;
    }
    
    @Override
    public final int hashCode() {
        // Weights serial's hash by 31 and adds hardwareType's hash, using the same two fields that
        // equals compares.
        return hardwareType.hashCode() + serial.hashCode() * 31;
    }
    
    @Override
    public final String toString() {
        return "KarooInfo(serial=" + serial + ", hardwareType=" + hardwareType + ")";
    }
}
