/*
 * Serializable value holding the chosen UnitType for distance, elevation, temperature and weight.
 * It is built through the serialization-plugin constructor, which checks that all four fields were
 * present, and equality and hashing use all four.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class PreferredUnit {
    public static final SerializerProvider4 Companion = new SerializerProvider4();

    /**
     * One serializer per field, in the order distance, elevation, temperature, weight; all four
     * are enum serializers for UnitType under the same serial name.
     */
    public static final KSerializer[] $childSerializers;

    public final UnitType distance;

    public final UnitType elevation;

    public final UnitType temperature;

    public final UnitType weight;

    static {
        KSerializer distanceSerializer = EnumSerializerFactory.define("io.hammerhead.karooext.models.UserProfile.PreferredUnit.UnitType", UnitType.values());
        KSerializer elevationSerializer = EnumSerializerFactory.define("io.hammerhead.karooext.models.UserProfile.PreferredUnit.UnitType", UnitType.values());
        $childSerializers = new KSerializer[]{distanceSerializer, elevationSerializer, EnumSerializerFactory.define("io.hammerhead.karooext.models.UserProfile.PreferredUnit.UnitType", UnitType.values()), EnumSerializerFactory.define("io.hammerhead.karooext.models.UserProfile.PreferredUnit.UnitType", UnitType.values())};
    }

    public PreferredUnit(int seen0, UnitType unitType, UnitType unitType2, UnitType unitType3, UnitType unitType4) {
        // seen0 has one bit per field, bits 0 to 3, so 15 means all four were decoded. Example:
        // seen0 = 7 (weight missing) gives 7 & 15 = 7, not 15, so a missing-field exception is
        // thrown.
        if (15 != (seen0 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 15, PreferredUnitSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.distance = unitType;
        this.elevation = unitType2;
        this.temperature = unitType3;
        this.weight = unitType4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreferredUnit)) {
            return false;
        }
        PreferredUnit preferredUnit = (PreferredUnit) obj;
        if (this.distance != preferredUnit.distance) {
            return false;
        }
        if (this.elevation != preferredUnit.elevation) {
            return false;
        }
        if (this.temperature != preferredUnit.temperature) {
            return false;
        }
        return this.weight == preferredUnit.weight;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 as ((distance*31 + elevation)*31 + temperature)*31 +
        // weight. The enums' identity hash codes mean the value can differ between runs.
        return this.weight.hashCode() + ((this.temperature.hashCode() + ((this.elevation.hashCode() + (this.distance.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PreferredUnit(distance=" + this.distance + ", elevation=" + this.elevation + ", temperature=" + this.temperature + ", weight=" + this.weight + ")";
    }
}
