/*
 * Converts a device-detail record with four nullable fields (last battery status, last battery
 * update time, manufacturer and serial number) to and from a kotlinx.serialization encoder or
 * decoder. One static descriptor lists the four elements in a fixed order. Both directions use the
 * same indices 0 to 3, so the descriptor order, the decode branches and the encode calls must
 * change together. Deserialization collects the field values and a presence bitmask, then hands
 * both to the record's constructor. Serialization writes all four fields in index order.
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

public final class DeviceDetailSerializer implements GeneratedSerializer {

    public static final DeviceDetailSerializer INSTANCE = new DeviceDetailSerializer();

    /**
     * Built once in the static block, and its element names are the keys that formats such as JSON
     * write, so renaming an element changes the encoded form.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The last argument, 4, is the element count and must match the number of addElement calls
        // below.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.SavedDevices.SavedDevice.DeviceDetail", INSTANCE, 4);
        // The false flag marks every element as required rather than optional in the descriptor.
        generatedDescriptor.addElement("lastBattery", false);
        generatedDescriptor.addElement("lastBatteryUpdate", false);
        generatedDescriptor.addElement("manufacturer", false);
        generatedDescriptor.addElement("serialNumber", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serializedDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serializedDescriptor);
        // The battery status serializer comes from the record's own child-serializer table at
        // element 0, while the other fields use the long and string serializers directly.
        KSerializer[] codecArr = DeviceDetail.$childSerializers;
        BatteryStatus batteryStatus = null;
        Long lastBatteryUpdate = null;
        String manufacturer = null;
        String serialNumber = null;
        boolean reading = true;
        // Bit i is set once element i has been read. For example, input holding only manufacturer
        // and serial number gives 4 | 8 = 12.
        int mask = 0;
        while (reading) {
            // A return of -1 is the decoder's end-of-structure signal. Any other index outside 0
            // to 3 throws UnknownFieldException.
            int index = beginStructure.decodeElementIndex(serializedDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            // The current value is passed in as the previous value, which the
                            // decoder may use when the same element appears more than once.
                            serialNumber = (String) beginStructure.decodeNullableSerializableElement(serializedDescriptor, 3, StringSerializer.INSTANCE, serialNumber);
                            mask |= 8;
                        } else {
                            manufacturer = (String) beginStructure.decodeNullableSerializableElement(serializedDescriptor, 2, StringSerializer.INSTANCE, manufacturer);
                            mask |= 4;
                        }
                    } else {
                        lastBatteryUpdate = (Long) beginStructure.decodeNullableSerializableElement(serializedDescriptor, 1, LongCodec.INSTANCE, lastBatteryUpdate);
                        mask |= 2;
                    }
                } else {
                    batteryStatus = (BatteryStatus) beginStructure.decodeNullableSerializableElement(serializedDescriptor, 0, codecArr[0], batteryStatus);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        // endStructure runs only after the loop has consumed every element, and before the record
        // is built.
        beginStructure.endStructure(serializedDescriptor);
        // The presence mask is passed as the constructor's first argument, ahead of the four
        // values.
        return new DeviceDetail(mask, batteryStatus, lastBatteryUpdate, manufacturer, serialNumber);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DeviceDetail value = (DeviceDetail) obj;
        // A null value fails this Kotlin parameter check before anything is written.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serializedDescriptor = descriptor;
        CompositeEncoder structure = encoder.beginStructure(serializedDescriptor);
        // Fields are written in index order 0 to 3 with the same serializers the decoder uses, and
        // null values go through the nullable element encoding.
        structure.encodeNullableSerializableElement(serializedDescriptor, 0, DeviceDetail.$childSerializers[0], value.lastBattery);
        structure.encodeNullableSerializableElement(serializedDescriptor, 1, LongCodec.INSTANCE, value.lastBatteryUpdate);
        StringSerializer stringCodec = StringSerializer.INSTANCE;
        structure.encodeNullableSerializableElement(serializedDescriptor, 2, stringCodec, value.manufacturer);
        structure.encodeNullableSerializableElement(serializedDescriptor, 3, stringCodec, value.serialNumber);
        structure.endStructure(serializedDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] codecArr = DeviceDetail.$childSerializers;
        // The child serializers are listed in descriptor order and each is passed through
        // ValueWriter.wrapIfNeeded, matching the element types used in deserialize and serialize.
        return new KSerializer[]{ValueWriter.wrapIfNeeded(codecArr[0]), ValueWriter.wrapIfNeeded(LongCodec.INSTANCE), ValueWriter.wrapIfNeeded(StringSerializer.INSTANCE), ValueWriter.wrapIfNeeded(StringSerializer.INSTANCE)};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Delegates to the library's default, which reports no type-parameter serializers for this
        // non-generic type.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
