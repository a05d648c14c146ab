/*
 * Converts ViewConfig objects to and from kotlinx.serialization's structured form, using a fixed
 * descriptor of six elements. serialize always writes the three required elements, and writes the
 * three optional ones only when they differ from their defaults or the format asks for defaults.
 * deserialize reads elements in whatever order the decoder reports them, records in a bit mask
 * which ones were seen, and passes that mask with the values to ViewConfig's constructor.
 * childSerializers lists one serializer per element in index order, reusing ViewConfig's own
 * serializers for the non-primitive elements.
 */
package unnamed;

import kotlin.Pair;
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

public final class ViewConfigSerializer implements GeneratedSerializer {
    public static final ViewConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ViewConfigSerializer viewConfigSerializer = new ViewConfigSerializer();
        INSTANCE = viewConfigSerializer;
        // Element indices follow the addElement order, 0 to 5; the true flag marks alignment,
        // boundariesEnabled and preview as optional.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.ViewConfig", viewConfigSerializer, 6);
        pluginDescriptor.addElement("gridSize", false);
        pluginDescriptor.addElement("viewSize", false);
        pluginDescriptor.addElement("textSize", false);
        pluginDescriptor.addElement("alignment", true);
        pluginDescriptor.addElement("boundariesEnabled", true);
        pluginDescriptor.addElement("preview", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ViewConfig viewConfig = (ViewConfig) value;
        Intrinsics.checkNotNullParameter(viewConfig, "value");
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor2);
        // Entry i of this array is used for element i, so the array has to keep the descriptor's
        // order.
        KSerializer[] serializers = ViewConfig.$childSerializers;
        output.encodeSerializableElement(descriptor2, 0, serializers[0], viewConfig.gridSize);
        output.encodeSerializableElement(descriptor2, 1, serializers[1], viewConfig.viewSize);
        output.encodeIntElement(descriptor2, 2, viewConfig.textSize);
        boolean encodeAlignment = output.shouldEncodeElementDefault(descriptor2, 3);
        Alignment alignment = viewConfig.alignment;
        // Alignment is skipped when it equals its default, RIGHT, and the encoder does not force
        // defaults; the two booleans below are skipped in the same way when they are false.
        if (encodeAlignment || alignment != Alignment.RIGHT) {
            output.encodeSerializableElement(descriptor2, 3, serializers[3], alignment);
        }
        boolean encodeBoundaries = output.shouldEncodeElementDefault(descriptor2, 4);
        boolean boundariesEnabled = viewConfig.boundariesEnabled;
        if (encodeBoundaries || boundariesEnabled) {
            output.encodeBooleanElement(descriptor2, 4, boundariesEnabled);
        }
        boolean encodePreview = output.shouldEncodeElementDefault(descriptor2, 5);
        boolean preview = viewConfig.preview;
        if (encodePreview || preview) {
            output.encodeBooleanElement(descriptor2, 5, preview);
        }
        output.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor2);
        KSerializer[] serializers = ViewConfig.$childSerializers;

        int i = 0;
        int textSize = 0;
        boolean boundariesEnabled = false;
        boolean preview = false;
        Pair gridSize = null;
        Pair viewSize = null;
        Alignment alignment = null;
        boolean keepRunning = true;

        while (keepRunning) {
            int index = input.decodeElementIndex(descriptor2);
            switch (index) {
                // -1 is the decoder's signal that no elements remain.
                case -1:
                    keepRunning = false;
                    break;
                case 0:
                    // The value read so far is passed in as the previous value, in case the
                    // element appears again.
                    gridSize = (Pair) input.decodeSerializableElement(descriptor2, 0, serializers[0], gridSize);
                    // Each element sets its own bit in i: 1 gridSize, 2 viewSize, 4 textSize, 8
                    // alignment, 16 boundariesEnabled, 32 preview. Input with only the three
                    // required elements gives 1|2|4 = 7.
                    i |= 1;
                    break;
                case 1:
                    viewSize = (Pair) input.decodeSerializableElement(descriptor2, 1, serializers[1], viewSize);
                    i |= 2;
                    break;
                case 2:
                    textSize = input.decodeIntElement(descriptor2, 2);
                    i |= 4;
                    break;
                case 3:
                    alignment = (Alignment) input.decodeSerializableElement(descriptor2, 3, serializers[3], alignment);
                    i |= 8;
                    break;
                case 4:
                    boundariesEnabled = input.decodeBooleanElement(descriptor2, 4);
                    i |= 16;
                    break;
                case 5:
                    preview = input.decodeBooleanElement(descriptor2, 5);
                    i |= 32;
                    break;
                default:
                    // An index outside 0 to 5 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor2);
        // Elements that were never read keep the starting values 0, false or null.
        return new ViewConfig(i, gridSize, viewSize, textSize, alignment, boundariesEnabled, preview);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] serializers = ViewConfig.$childSerializers;
        KSerializer gridSizeSerializer = serializers[0];
        KSerializer viewSizeSerializer = serializers[1];
        KSerializer alignmentSerializer = serializers[3];
        // IntSerializer and BooleanSerializer stand for textSize and the two flags, which
        // serialize writes as primitives.
        return new KSerializer[]{gridSizeSerializer, viewSizeSerializer, IntSerializer.INSTANCE, alignmentSerializer, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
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
