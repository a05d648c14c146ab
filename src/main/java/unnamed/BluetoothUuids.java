/*
 * Builds ParcelUuid values from raw little-endian byte arrays of length 2, 4 or 16. Full 16-byte
 * forms are read directly, while 2- and 4-byte short forms are placed into the base UUID.
 */
package unnamed;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public abstract class BluetoothUuids {
    public static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    public static ParcelUuid fromBytes(byte[] bytes) {
        long value;
        int length = bytes.length;
        // Any other length, including an empty array, throws IllegalArgumentException.
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException(ErrorLogger.describe(length, "uuidBytes length invalid - "));
        }
        if (length == 16) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // Reading little-endian and taking the long at offset 8 as the high half reverses the
            // whole array, so the last input byte becomes the first byte of the UUID.
            return new ParcelUuid(new UUID(buffer.getLong(8), buffer.getLong(0)));
        }
        if (length == 2) {
            // Bytes {0x0D, 0x18} give 0x180D.
            value = (bytes[0] & 255) + ((bytes[1] & 255) << 8);
        } else {
            // Using long keeps b3 << 24 from turning negative when the top byte is 0x80 or above.
            long b0 = bytes[0] & 255;
            long b1 = bytes[1] & 255;
            long low16 = b0 + (b1 << 8);
            long b2 = bytes[2] & 255;
            long low24 = low16 + (b2 << 16);
            long b3 = bytes[3] & 255;
            value = low24 + (b3 << 24);
        }
        ParcelUuid base = BASE_UUID;
        // Shifting by 32 moves the short value into the top 32 bits. Adding it to the base's high
        // half turns 0x180D into 0000180D-0000-1000-8000-00805F9B34FB.
        long shifted = value << 32;
        return new ParcelUuid(new UUID(shifted + base.getUuid().getMostSignificantBits(), base.getUuid().getLeastSignificantBits()));
    }
}
