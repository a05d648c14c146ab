/*
 * kotlinx.serialization serializer for ReleaseBluetooth, a structure with one required string
 * element, resourceId, at index 0.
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

public final class ReleaseBluetoothSerializer implements KSerializer {
  public static final ReleaseBluetoothSerializer INSTANCE = new ReleaseBluetoothSerializer();

  private static final SerialDescriptor descriptor;

  static {
    // Built once at class load with one element; false marks it as not optional.
    PluginGeneratedSerialDescriptor serialDescriptor =
        new PluginGeneratedSerialDescriptor("io.hammerhead.karooext.models.ReleaseBluetooth", INSTANCE, 1);
    serialDescriptor.addElement("resourceId", false);
    descriptor = serialDescriptor;
  }

  @Override
  public final void serialize(Encoder encoder, Object obj) {
    // A null value throws before anything is encoded.
    ReleaseBluetooth value = (ReleaseBluetooth) obj;
    Intrinsics.checkNotNullParameter(value, "value");
    SerialDescriptor serialDesc = descriptor;
    CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
    beginStructure.encodeStringElement(serialDesc, 0, value.resourceId);
    beginStructure.endStructure(serialDesc);
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    SerialDescriptor serialDesc = descriptor;
    CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
    boolean decoding = true;
    String str = null;
    int seenMask = 0;
    // Reads element indexes until -1 ends the structure; any index other than 0 throws
    // UnknownFieldException, and a repeated index 0 overwrites the string.
    while (decoding) {
      int index = beginStructure.decodeElementIndex(serialDesc);
      if (index == -1) {
        decoding = false;
      } else if (index != 0) {
        throw new UnknownFieldException(index);
      } else {
        str = beginStructure.decodeStringElement(serialDesc, 0);
        // Bit 0 records that resourceId was read; when it was absent, mask 0 and a null string
        // reach the constructor.
        seenMask = 1;
      }
    }
    beginStructure.endStructure(serialDesc);
    return new ReleaseBluetooth(seenMask, str);
  }

  @Override
  public final KSerializer[] childSerializers() {
    // One StringSerializer, matching the single element.
    return new KSerializer[]{StringSerializer.INSTANCE};
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
