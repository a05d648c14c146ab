/*
 * kotlinx.serialization serializer for the Streaming stream state, a structure with one required
 * element, dataPoint, whose encoding is delegated to DataPointSerializer. One shared INSTANCE and
 * one descriptor, built in the static initialiser, serve all calls. Decoding reads element indices
 * until the decoder reports the end and records the ones seen in a bitmask handed to the
 * StreamStateStreaming constructor. Encoding writes the single element and closes the structure.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class StreamStateSerializer implements GeneratedSerializer {
    public static final StreamStateSerializer INSTANCE = new StreamStateSerializer();
    private static final SerialDescriptor descriptor;

    public StreamStateSerializer() {
    }

    static {
        // The serial name and the element count of 1 define the wire shape; renaming it would stop
        // matching data written under this name.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.StreamState.Streaming", INSTANCE, 1);
        // false marks dataPoint as not optional.
        generatedDescriptor.addElement("dataPoint", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = StreamStateSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        DataPoint dataPoint = null;
        int seen = 0;
        boolean reading = true;
        while (true) {
            int index = composite.decodeElementIndex(descriptor);
            // -1 is the decoder's end-of-structure signal; index 0 is dataPoint, and any other
            // index throws UnknownFieldException.
            if (index == -1) {
                reading = false;
            } else if (index != 0) {
                throw new UnknownFieldException(index);
            } else {
                // The value read so far is passed back in, so a repeated dataPoint element is
                // decoded with the earlier one as its previous value.
                dataPoint = (DataPoint) composite.decodeSerializableElement(descriptor, 0, DataPointSerializer.INSTANCE, dataPoint);
                // Bit 0 records that dataPoint was present; the constructor gets 0 if it never
                // appeared.
                seen |= 1;
            }
            if (!reading) {
                composite.endStructure(descriptor);
                return new StreamStateStreaming(seen, dataPoint);
            }
        }
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        StreamStateStreaming streaming = (StreamStateStreaming) value;
        Intrinsics.checkNotNullParameter(streaming, "value");
        SerialDescriptor descriptor = StreamStateSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        StreamingCompanion companion = StreamStateStreaming.Companion;
        composite.encodeSerializableElement(descriptor, 0, DataPointSerializer.INSTANCE, streaming.dataPoint);
        composite.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One serializer per element, in element-index order.
        return new KSerializer[]{DataPointSerializer.INSTANCE};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
