/*
 * kotlinx.serialization serializer for HttpResponseStateSealed. The object has four elements: an
 * int statusCode, a headers map, nullable body bytes and a nullable error string. serialize writes
 * them in index order 0 to 3. deserialize accepts them in whatever order the decoder yields and
 * sets one bit in a mask for each element seen. It then gives the mask to the constructor with the
 * values. The descriptor and INSTANCE are built once in the static block, and every method uses
 * that one descriptor.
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

import java.util.Map;

public final class HttpResponseCompleteSerializer implements GeneratedSerializer {
    /**
     * Shared instance, created in the static block along with the descriptor it is registered
     * with.
     */
    public static final HttpResponseCompleteSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object object) {
        HttpResponseStateSealed httpResponseState = (HttpResponseStateSealed)object;
        Intrinsics.checkNotNullParameter(httpResponseState, "value");
        CompositeEncoder encoder2 = encoder.beginStructure(descriptor);
        // Element indices 0 to 3 must match the addElement order in the static block.
        encoder2.encodeIntElement(descriptor, 0, httpResponseState.statusCode);
        // Headers use the class's own serializers array at index 1, the same entry deserialize
        // reads with.
        encoder2.encodeSerializableElement(descriptor, 1, HttpResponseStateSealed.serializers[1], httpResponseState.headers);
        encoder2.encodeNullableSerializableElement(descriptor, 2, ByteArraySerializers.INSTANCE, httpResponseState.body);
        encoder2.encodeNullableSerializableElement(descriptor, 3, NullableStringSerializers.INSTANCE, httpResponseState.error);
        encoder2.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer[] serializers = HttpResponseStateSealed.serializers;
        boolean reading = true;
        int statusCode = 0;
        byte[] body = null;
        String error = null;
        // Bits 1, 2, 4 and 8 mark statusCode, headers, body and error as read; input with only
        // statusCode and error gives 1 | 8 = 9.
        int mask = 0;
        Map map = null;
        while (reading) {
            // -1 is the decoder's done signal and ends the loop.
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                // Any index outside 0 to 3 stops decoding with an exception.
                                throw new UnknownFieldException(index);
                            }
                            error = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, NullableStringSerializers.INSTANCE, error);
                            mask |= 8;
                            continue;
                        }
                        body = (byte[])compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, ByteArraySerializers.INSTANCE, body);
                        mask |= 4;
                        continue;
                    }
                    // The map read so far is passed as the previous value, so a repeated element
                    // is decoded with it in hand.
                    map = (Map)compositeDecoder.decodeSerializableElement(serialDescriptor, 1, serializers[1], map);
                    mask |= 2;
                    continue;
                }
                statusCode = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                mask |= 1;
                continue;
            }
            reading = false;
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Elements never read stay at 0 or null; their bits are clear in mask.
        return new HttpResponseStateSealed(mask, statusCode, map, body, error);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer headersSerializer = HttpResponseStateSealed.serializers[1];
        KSerializer bodySerializer = ValueWriter.wrapIfNeeded(ByteArraySerializers.INSTANCE);
        KSerializer errorSerializer = ValueWriter.wrapIfNeeded(NullableStringSerializers.INSTANCE);
        // Order matches element indices 0 to 3, with nullable wrapping for body and error.
        return new KSerializer[]{NW.a, headersSerializer, bodySerializer, errorSerializer};
    }

    static {
        HttpResponseCompleteSerializer httpResponseCompleteSerializer;
        INSTANCE = httpResponseCompleteSerializer = new HttpResponseCompleteSerializer();
        // 4 is the element count; the name is the serial name written with this type.
        PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.HttpResponseState.Complete", httpResponseCompleteSerializer, 4);
        // false marks each element as not optional.
        descriptorBuilder.addElement("statusCode", false);
        descriptorBuilder.addElement("headers", false);
        descriptorBuilder.addElement("body", false);
        descriptorBuilder.addElement("error", false);
        descriptor = descriptorBuilder;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
