/*
 * Wraps the byte value of a Bluetooth LE characteristic and decodes it. readValue reads
 * little-endian integers by Android GATT format code, asString gives the bytes as text, and
 * toString gives a hex dump. Only the byte array is written when parcelled.
 */
package es.zalreto.xproject.utiles;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreator;

public class BleDataHelper implements Parcelable {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static final Creator<BleDataHelper> CREATOR = new ParcelCreator(8);

    /**
     * May be null. readValue and toString check for that before reading.
     */
    public byte[] rawData;

    /**
     * Stores the characteristic's current value array itself, without copying it.
     */
    public static BleDataHelper fromCharacteristic(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        BleDataHelper iceBluetoothData = new BleDataHelper();
        iceBluetoothData.rawData = data;
        return iceBluetoothData;
    }

    /**
     * Masks each byte with 0xFF so negative bytes do not spread sign bits into higher positions.
     * Bytes 0x34, 0x12, 0, 0 give 0x1234 = 4660.
     */
    public static int toUnsignedLittleEndianInt(byte lsb, byte byte1, byte byte2, byte msb) {
        return (lsb & 0xFF) +
                ((byte1 & 0xFF) << 8) +
                ((byte2 & 0xFF) << 16) +
                ((msb & 0xFF) << 24);
    }

    /**
     * Treats the top bit of a sizeInBits-wide field as the sign. For 0xFF with 8 bits: the mask is
     * 0x80, the set bit gives -(128 - 127) = -1. With 32 bits the arithmetic relies on int
     * wraparound to reach the same result.
     */
    public static int signExtend(int value, int sizeInBits) {
        int mask = 1 << (sizeInBits - 1);
        if ((value & mask) == 0) {
            return value;
        }
        return -(mask - (value & (mask - 1)));
    }

    /**
     * The low nibble of each format code is its width in bytes; for FORMAT_UINT16 (0x12), for
     * example, it is 2. The result is null when offset plus width runs past the data, or when
     * rawData is null.
     */
    public final Integer readValue(int format, int offset) {
        int size = format & 0x0F;
        int length = rawData != null ? rawData.length : 0;
        if (offset + size > length) {
            return null;
        }
        switch (format) {
            case BluetoothGattCharacteristic.FORMAT_UINT8:
                return rawData[offset] & 0xFF;
            case BluetoothGattCharacteristic.FORMAT_UINT16:
                return (rawData[offset] & 0xFF) +
                        ((rawData[offset + 1] & 0xFF) << 8);
            // 0x13: a width of 3 with the unsigned high nibble. The top byte is forced to 0.
            case 19: // unsigned 24-bit
                return toUnsignedLittleEndianInt(
                        rawData[offset],
                        rawData[offset + 1],
                        rawData[offset + 2],
                        (byte) 0
                );
            case BluetoothGattCharacteristic.FORMAT_UINT32:
                return toUnsignedLittleEndianInt(
                        rawData[offset],
                        rawData[offset + 1],
                        rawData[offset + 2],
                        rawData[offset + 3]
                );
            case BluetoothGattCharacteristic.FORMAT_SINT8:
                // For example, byte 0xFE becomes 254 and then -2.
                return signExtend(rawData[offset] & 0xFF, 8);
            case BluetoothGattCharacteristic.FORMAT_SINT16:
                return signExtend((rawData[offset] & 0xFF) +
                        ((rawData[offset + 1] & 0xFF) << 8), 16);
            // 0x23: a 3-byte signed value, extended from bit 23.
            case 35: // signed 24-bit
                return signExtend(toUnsignedLittleEndianInt(
                        rawData[offset],
                        rawData[offset + 1],
                        rawData[offset + 2],
                        (byte) 0
                ), 24);
            case BluetoothGattCharacteristic.FORMAT_SINT32:
                return signExtend(toUnsignedLittleEndianInt(
                        rawData[offset],
                        rawData[offset + 1],
                        rawData[offset + 2],
                        rawData[offset + 3]
                ), 32);
        }
        // Format codes not handled above give null, just like short data does.
        return null;
    }


    public final String asString() {
        if (rawData == null || rawData.length < 0) {
            return null;
        }

        byte[] newArray = new byte[rawData.length];
        for (int i = 0; i != rawData.length; ++i) {
            newArray[i] = rawData[i];
        }
        return new String(newArray);
    }

    @Override
    public final String toString() {
        int length = rawData != null ? rawData.length : 0;
        if (length == 0)
            return "";
        // Each byte takes two hex digits and a dash, except the last, so two bytes need 5
        // characters. For example, {0x0A, 0xFF} gives "(0x) 0A-FF".
        char[] hexChars = new char[length * 3 - 1];
        for (int index = 0; index < length; index++) {
            int value = rawData[index] & 0xFF;
            int charIndex = index * 3;
            // The high nibble comes first, and the unsigned shift keeps the index between 0 and
            // 15.
            hexChars[charIndex] = HEX_DIGITS[value >>> 4];
            hexChars[charIndex + 1] = HEX_DIGITS[value & 0x0F];
            if (index != length - 1)
                hexChars[charIndex + 2] = '-';
        }
        return "(0x) " + new String(hexChars);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the byte array is written, so the reader has to read back a single byte array.
        dest.writeByteArray(rawData);
    }


}
