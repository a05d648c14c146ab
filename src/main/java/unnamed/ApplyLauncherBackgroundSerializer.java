/*
 * Serializes ApplyLauncherBackground in the kotlinx.serialization plugin style; its only element
 * is a nullable String named url. INSTANCE is declared before descriptor, so it is already set
 * when the static block passes it to the descriptor. serialize writes element 0 inside one
 * structure. deserialize reads elements until the decoder reports the end, then builds the object
 * from what it saw.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ApplyLauncherBackgroundSerializer implements KSerializer {
    public static final ApplyLauncherBackgroundSerializer INSTANCE = new ApplyLauncherBackgroundSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.ApplyLauncherBackground", INSTANCE, 1);
        // false marks url as a non-optional element of the descriptor.
        pluginGeneratedSerialDescriptor.addElement("url", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ApplyLauncherBackground applyLauncherBackground = (ApplyLauncherBackground) obj;
        Intrinsics.checkNotNullParameter(applyLauncherBackground, "value");
        SerialDescriptor serializedDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serializedDescriptor);
        SerializerProvider5 serializerProvider5 = ApplyLauncherBackground.Companion;
        composite.encodeNullableSerializableElement(serializedDescriptor, 0, StringSerializer.INSTANCE, applyLauncherBackground.url);
        composite.endStructure(serializedDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serializedDescriptor = descriptor;
        CompositeDecoder s = decoder.beginStructure(serializedDescriptor);
        boolean z = true;
        int i = 0;
        String str = null;
        while (z) {
            int f = s.decodeElementIndex(serializedDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop. Any index other than 0 is an
            // unknown field and aborts decoding with UnknownFieldException.
            if (f == -1) {
                z = false;
            } else if (f == 0) {
                str = (String) s.decodeNullableSerializableElement(serializedDescriptor, 0, StringSerializer.INSTANCE, str);
                // Bit 0 of the mask records that url was present. Input {} leaves mask 0 and url
                // null, while {"url":null} gives mask 1 with url still null, so the constructor
                // receives different masks for the two cases.
                i |= 1;
            } else {
                throw new UnknownFieldException(f);
            }
        }
        s.endStructure(serializedDescriptor);
        return new ApplyLauncherBackground(i, str);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{ValueWriter.nullable(StringSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
