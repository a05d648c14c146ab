/*
 * Holds a device's last battery status, its update time, the manufacturer and the serial number,
 * built by kotlinx serialization through the seenFields constructor. That constructor requires
 * bits 0 to 3 of the mask, one per field, and rejects any missing field through
 * throwMissingFieldException. For example, a mask of 7 gives 7 & 0xF = 7, which is not 0xF, so it
 * throws. Equality and hashing cover all four fields, and a null field counts as 0 in the hash.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class DeviceDetail {
    public static final DeviceDetailCompanion Companion = new DeviceDetailCompanion();
    /**
     * Only the battery field has an explicit child serializer; the other three slots are null.
     */
    public static final KSerializer[] $childSerializers = {BatteryStatus.Companion.serializer(), null, null, null};
    public final BatteryStatus lastBattery;
    public final Long lastBatteryUpdate;
    public final String manufacturer;
    public final String serialNumber;

    public DeviceDetail(int seenFields, BatteryStatus lastBattery, Long lastBatteryUpdate, String manufacturer, String serialNumber) {
        if (0xF != (seenFields & 0xF)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 0xF, DeviceDetailSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.lastBattery = lastBattery;
        this.lastBatteryUpdate = lastBatteryUpdate;
        this.manufacturer = manufacturer;
        this.serialNumber = serialNumber;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeviceDetail)) {
            return false;
        }
        DeviceDetail other = (DeviceDetail)object;
        // The battery status is compared by identity, while the other fields use null-aware
        // equals.
        if (this.lastBattery != other.lastBattery) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastBatteryUpdate, (Object)other.lastBatteryUpdate)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.manufacturer, (Object)other.manufacturer)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.serialNumber, (Object)other.serialNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        BatteryStatus lastBattery = this.lastBattery;
        int hash = (lastBattery == null ? 0 : lastBattery.hashCode()) * 31;
        Long lastBatteryUpdate = this.lastBatteryUpdate;
        hash = (hash + (lastBatteryUpdate == null ? 0 : lastBatteryUpdate.hashCode())) * 31;
        String manufacturer = this.manufacturer;
        hash = (hash + (manufacturer == null ? 0 : manufacturer.hashCode())) * 31;
        String serialNumber = this.serialNumber;
        return hash + (serialNumber != null ? serialNumber.hashCode() : 0);
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("DeviceDetail(lastBattery=");
        stringBuilder.append(this.lastBattery);
        stringBuilder.append(", lastBatteryUpdate=");
        stringBuilder.append(this.lastBatteryUpdate);
        stringBuilder.append(", manufacturer=");
        stringBuilder.append(this.manufacturer);
        stringBuilder.append(", serialNumber=");
        // The serial number and the closing parenthesis are passed to ErrorLogger.appendAndBuild
        // to produce the final string.
        return ErrorLogger.appendAndBuild(stringBuilder, this.serialNumber, ')');
    }
}
