/*
 * Serializable record of a data type id, a map of string keys to doubles and an optional source
 * id; equality and hash use all three fields. The constructor used by the serializer takes a
 * bitmask of the fields present, requires the type id, and defaults the map to EmptyMap and the
 * source id to null. The other two constructors set the values directly.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

@Serializable
public final class DataPoint {
    public static final SerializerHolder3 Companion = new SerializerHolder3();
    /**
     * Slots follow field order; only the map, at index 1, needs an explicit String-to-Double
     * LinkedHashMap serializer.
     */
    public static final KSerializer[] serializers = {null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, DoubleSerializer.INSTANCE), null};
    public final String dataTypeId;
    public final Map values;
    public final String sourceId;

    public DataPoint(int seen, String dataTypeId, Map values, String sourceId) {
        // Bit 0 marks dataTypeId as present, and without it a missing-field exception is raised;
        // bit 1 covers values and bit 2 sourceId, so seen = 5 keeps dataTypeId and sourceId and
        // gives values EmptyMap.
        if(1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, DataPointSerializer.INSTANCE.getSchema());
            throw null;
        }
        this.dataTypeId = dataTypeId;
        if((seen & 0x2) == 0) {
            this.values = EmptyMap.INSTANCE;
        } else {
            this.values = values;
        }
        if((seen & 0x4) == 0) {
            this.sourceId = null;
        } else {
            this.sourceId = sourceId;
        }
    }

    public final Double lastValue() {
        // Takes Strings3.last over the map's values and casts it to Double; a LinkedHashMap from
        // the serializer iterates in insertion order.
        return (Double) Strings3.last(this.values.values());
    }

    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DataPoint)) {
            return false;
        }
        String dataTypeId = ((DataPoint)other).dataTypeId;
        if(!Objects.equals(this.dataTypeId, dataTypeId)) {
            return false;
        }
        Map values = ((DataPoint)other).values;
        if(!Objects.equals(this.values, values)) {
            return false;
        }
        String sourceId = ((DataPoint)other).sourceId;
        if(!Objects.equals(this.sourceId, sourceId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = (dataTypeId.hashCode() + 0) * 31;
        result = (values.hashCode() + result) * 31;
        String sourceId = this.sourceId;
        return result + (sourceId == null ? 0 : sourceId.hashCode());
    }

    public final String toString() {
        String s = "DataPoint(dataTypeId=" + this.dataTypeId + ", values=" + this.values + ", sourceId=";
        return ErrorLogger.appendField(new StringBuilder(s), this.sourceId, ')');
    }

    public DataPoint(String dataTypeId, Map values, String sourceId) {
        super();
        this.dataTypeId = dataTypeId;
        this.values = values;
        this.sourceId = sourceId;
    }

    public DataPoint(String dataTypeId, LinkedHashMap values, int mask) {
        // Setting mask bit 1 replaces the passed map with EmptyMap, so mask 2 ignores values;
        // sourceId is always null here.
        this(dataTypeId, (mask & 0x2) != 0 ? EmptyMap.INSTANCE : values, null);
    }
}
