/*
 * kotlinx.serialization serializer for StartStreamingEvent, which it encodes as the structure
 * io.hammerhead.karooext.models.OnStreamState.StartStreaming with one string element, dataTypeId.
 * The static block creates the single INSTANCE together with the shared descriptor. serialize and
 * deserialize both open and close a structure on that descriptor. childSerializers lists one
 * string serializer, matching the one element.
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
import kotlinx.serialization.internal.StringSerializer;

public final class StartStreamingSerializer implements GeneratedSerializer {

    public static final StartStreamingSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        StartStreamingSerializer delegate = new StartStreamingSerializer();
        INSTANCE = delegate;
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.OnStreamState.StartStreaming", delegate, 1);
        // false marks dataTypeId as required rather than optional.
        generated.addElement("dataTypeId", false);
        descriptor = generated;
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        StartStreamingEvent value = (StartStreamingEvent) o;
        // A null value throws before anything is encoded.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = StartStreamingSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        output.encodeStringElement(descriptor, 0, value.dataTypeId);
        output.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = StartStreamingSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        String dataTypeId = null;
        // Bit 0 records that dataTypeId was read. The mask goes to the event's constructor, which
        // receives 0 when the input lacked the field.
        int seenFields = 0;
        int reading = 1;
        while (reading != 0) {
            int index = input.decodeElementIndex(descriptor);
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index == -1) {
                reading = 0;
            } else {
                // Index 0 is the only element, so any other index throws UnknownFieldException.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                dataTypeId = input.decodeStringElement(descriptor, 0);
                seenFields |= 1;
            }
        }
        input.endStructure(descriptor);
        return new StartStreamingEvent(seenFields, dataTypeId);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
