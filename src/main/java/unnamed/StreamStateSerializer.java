package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for StreamState.Streaming, which has a single element, dataPoint.
 */
public final class StreamStateSerializer implements GeneratedSerializer {
    public static final StreamStateSerializer INSTANCE = new StreamStateSerializer();
    private static final SerializedDescriptor descriptor;

    public StreamStateSerializer() {
    }

    static {
        GeneratedDescriptor generatedDescriptor = new GeneratedDescriptor("io.hammerhead.karooext.models.StreamState.Streaming", INSTANCE, 1);
        // false marks dataPoint as required.
        generatedDescriptor.addElement("dataPoint", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final SerializedDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerializedDescriptor descriptor = StreamStateSerializer.descriptor;
        CompositeDecoder composite = decoder.s(descriptor);
        DataPoint dataPoint = null;
        int seen = 0;
        boolean reading = true;
        while (true) {
            // -1 ends the structure. Index 0 is dataPoint, and any other index is rejected as an
            // unknown field.
            int index = composite.f(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index != 0) {
                throw new UnknownFieldException(index);
            } else {
                // The previous value is passed in, so a repeated dataPoint replaces the earlier
                // one.
                dataPoint = (DataPoint) composite.p(descriptor, 0, DataPointSerializer.INSTANCE, dataPoint);
                // Bit 0 records that dataPoint was present. The constructor receives the mask for
                // its required-field check.
                seen |= 1;
            }
            if (!reading) {
                composite.m(descriptor);
                return new StreamStateStreaming(seen, dataPoint);
            }
        }
    }

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        StreamStateStreaming streaming = (StreamStateStreaming) value;
        Intrinsics.checkNotNullParameter(streaming, "value");
        SerializedDescriptor descriptor = StreamStateSerializer.descriptor;
        StructureEncoder composite = encoder.beginStructure(descriptor);
        StreamingCompanion companion = StreamStateStreaming.Companion;
        composite.encodeSerializableElement(descriptor, 0, DataPointSerializer.INSTANCE, streaming.dataPoint);
        composite.endStructure(descriptor);
    }

    @Override
    public final Codec[] childSerializers() {
        return new Codec[]{DataPointSerializer.INSTANCE};
    }
}
