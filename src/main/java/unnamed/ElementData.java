/*
 * Serializable value pairing a data type id with a grid size stored as a Pair of ints; the
 * constructor is the deserialization entry, equality and hashing use both fields, and serializers
 * lists per-field serializers in field order.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PairSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ElementData {

    public final String dataTypeId;
    public final Pair gridSize;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ElementData)) return false;

        ElementData other = (ElementData) o;
        if (!Intrinsics.areEqual(dataTypeId, other.dataTypeId)) return false;
        if (!Intrinsics.areEqual(gridSize, other.gridSize)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; it stays consistent with equals because both use
        // exactly the same two fields.
        int result = dataTypeId.hashCode();
        result = 31 * result + gridSize.hashCode();
        return result;
    }

    public static final ElementCompanion Companion = new ElementCompanion();

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("Element(");
        b.append("dataTypeId=");
        b.append(this.dataTypeId);
        b.append(", gridSize=");
        b.append(this.gridSize);
        return b.append(")").toString();
    }

    /**
     * Entries follow field order: null for dataTypeId, and a PairSerializer of two ints for
     * gridSize.
     */
    public static final KSerializer[] serializers = new KSerializer[]{null, new PairSerializer(IntSerializer.INSTANCE, IntSerializer.INSTANCE)};

    // seenFields is a bit mask of the fields present; both are required
    public ElementData(int seenFields, String dataTypeId, Pair gridSize) {
        // Both low bits must be set: seenFields 3 passes, while 1 (gridSize missing) or 2
        // (dataTypeId missing) reaches the missing-field error, which is given the expected mask 3
        // and the descriptor.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, ElementIO.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.dataTypeId = dataTypeId;
            this.gridSize = gridSize;
        }
    }
}
