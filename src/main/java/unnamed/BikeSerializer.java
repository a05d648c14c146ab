/*
 * Converts Bike values to and from kotlinx.serialization encoders as a three-field structure of
 * id, name and odometer. One shared instance owns the descriptor, which fixes the element indexes
 * at 0, 1 and 2. serialize writes the fields in that order, while deserialize accepts them in
 * whatever order the decoder reports. childSerializers lists the element serializers in the same
 * index order, so the descriptor, both directions and that array must change together.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class BikeSerializer implements GeneratedSerializer {
    public static final BikeSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        BikeSerializer bikeSerializer = new BikeSerializer();
        INSTANCE = bikeSerializer;
        // Renaming this changes the serial name seen by formats that record it.
        PluginGeneratedSerialDescriptor plugindescriptor = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.Bikes.Bike", bikeSerializer, 3);
        // The false flag marks each element as required rather than optional.
        plugindescriptor.addElement("id", false);
        plugindescriptor.addElement("name", false);
        plugindescriptor.addElement("odometer", false);
        descriptor = plugindescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Bike obj = (Bike) value;
        Intrinsics.checkNotNullParameter(obj, "value");
        SerialDescriptor desc = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(desc);
        compositeEncoder.encodeStringElement(desc, 0, obj.id);
        compositeEncoder.encodeStringElement(desc, 1, obj.name);
        compositeEncoder.encodeDoubleElement(desc, 2, obj.odometer);
        compositeEncoder.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(desc);
        boolean reading = true;
        // Bitmask of the fields actually read: 1 for id, 2 for name, 4 for odometer. All three
        // give 7, and a payload with only id and odometer gives 5. The mask is handed to the Bike
        // constructor along with the values.
        int seen = 0;
        String id = null;
        String name = null;
        // Defaults for fields absent from input; the mask is what tells them apart from real
        // values.
        double odometer = 0.0d;

        while (reading) {
            int decodeElementIndex = compositeDecoder.decodeElementIndex(desc);
            // -1 signals that no elements remain.
            if (decodeElementIndex == -1) {
                reading = false;
            } else if (decodeElementIndex == 0) {
                id = compositeDecoder.decodeStringElement(desc, 0);
                seen |= 1;
            } else if (decodeElementIndex == 1) {
                name = compositeDecoder.decodeStringElement(desc, 1);
                seen |= 2;
            } else if (decodeElementIndex == 2) {
                odometer = compositeDecoder.decodeDoubleElement(desc, 2);
                seen |= 4;
            } else {
                // Any index outside 0..2 aborts decoding instead of being skipped.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }

        // Runs only after the loop, so the decoder closes the structure once every element has
        // been consumed.
        compositeDecoder.endStructure(desc);
        return new Bike(seen, id, name, odometer);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Order matches the descriptor indexes: two strings, then a double.
        return new KSerializer[]{stringSerializer, stringSerializer, DoubleSerializer.INSTANCE};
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
