/*
 * Serializes a SavedDevices object with kotlinx.serialization as a structure holding one element,
 * "devices". serialize writes that element from the object's devices field. deserialize reads
 * element indices until the decoder reports the end, decodes the list and passes a seen-mask into
 * the SavedDevices constructor. childSerializers, serialize and deserialize all take the element
 * serializer from slot 0 of the same static array on SavedDevices, so the format has one
 * definition in one place.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import java.util.List;

/**
 * A stateless singleton, so callers use INSTANCE rather than creating new serializers.
 */
public final class SavedDevicesSerializer implements GeneratedSerializer {
  public static final SavedDevicesSerializer INSTANCE = new SavedDevicesSerializer();
  private static final SerialDescriptor descriptor;

  static {
    // The descriptor is built once in the static initialiser and declares exactly one element,
    // which is index 0 in every encode and decode call below.
    PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.SavedDevices", INSTANCE, 1);
    // The false flag marks "devices" as not optional, so the schema expects it in every encoded
    // form.
    generatedSerialDescriptor.addElement("devices", false);
    descriptor = generatedSerialDescriptor;
  }

  @Override
  public final KSerializer[] childSerializers() {
    return new KSerializer[] { SavedDevices.c[0] };
  }

  @Override
  public final Object deserialize(final Decoder decoder) {
    final SerialDescriptor serialDescriptor = descriptor;
    CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
    final KSerializer[] childSerializers = SavedDevices.c;
    boolean reading = true;
    List list = null;
    int n = 0;

    while (reading) {
      // Index -1 is the decoder's end-of-structure signal; any other index must be 0, the only
      // declared element.
      final int index = composite.decodeElementIndex(serialDescriptor);

      if (index == -1) {
        reading = false;
      } else {
        // Input whose index is not 0 fails here rather than being skipped, so extra elements cause
        // an error.
        if (index != 0) throw new UnknownFieldException(index);
        // The previous list is passed back in, so the element serializer can merge a repeated
        // "devices" entry into what was already decoded.
        list = (List) composite.decodeSerializableElement(serialDescriptor, 0, childSerializers[0], list);
        // Bit 0 of n records that "devices" was seen; the constructor receives this mask and the
        // list together, with list null if the element never appeared.
        n |= 1;
      }
    }

    // endStructure must follow the loop so the decoder can finish the structure it opened in
    // beginStructure.
    composite.endStructure(serialDescriptor);
    return new SavedDevices(n, list);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(final Encoder encoder, final Object o) {
    SavedDevices saveddevices = (SavedDevices) o;
    // Rejects a null value before any output is written.
    RuntimeHelpers.checkNotNullParameter(saveddevices, "value");
    final SerialDescriptor serialDescriptor = descriptor;
    final CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
    composite.encodeSerializableElement(serialDescriptor, 0, SavedDevices.c[0], saveddevices.devices);
    composite.endStructure(serialDescriptor);
  }

  @Override
  public final KSerializer[] typeParametersSerializers() {
    // The type has no type parameters, so the library's default implementation is used.
    return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
  }
}
