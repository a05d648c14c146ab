/*
 * Computes the encoded size of a two-field entry, with the key as field 1 and the value as field
 * 2. computeFieldSize sizes each half the same way: the tag size, counted twice for the group
 * kind, plus a payload size picked by the wire type's ordinal, using ProtoOutputStream helpers for
 * varints and strings. The result is the sum of the two halves, with no tag or length prefix added
 * for the entry itself. An instance only holds the Settings3 built in its constructor, which
 * callers pass back in.
 */
package unnamed;

/**
 * Computes the serialized size of a key/value entry.
 */
public final class FieldSizeCalculator
{
    public final Settings3 fieldInfo;

    public FieldSizeCalculator(KeyWireType keyType, ValueWireType valueType, EntryDefaults fieldNumber)
    {
        this.fieldInfo = new Settings3(keyType, valueType, fieldNumber, 11);
    }

    /**
     * key and value must already be the boxed type their ordinal expects (Long, Integer,
     * ProtoMessage, ByteSequence, String or byte[]). A mismatch throws ClassCastException, and a
     * null in an unboxing case throws NullPointerException; the fixed-size and one-byte cases
     * never read the object.
     */
    public static int computeFieldSize(Settings3 fieldInfo, Object key, Object value)
    {
        // Touches the class so it is initialized.
        int initMarker = ProtoFieldSet.initMarker;

        // Start with the key.
        int keySize = 0;
        keySize += ProtoOutputStream.computeTagSize(1);
        KeyWireType keyType = (KeyWireType) fieldInfo.keyType;
        // A group is framed by a start tag and an end tag, so its tag bytes are counted twice.
        if (keyType == WireKinds.GROUP)
        {
            keySize *= 2;
        }

        switch (keyType.ordinal())
        {
            // ZigZag-encodes the value before sizing it, so small negative numbers stay short.
            // Long.SIZE * 8 - 1 is 511, which Java masks to a shift of 63, so the right shift
            // gives all ones for negatives and zero otherwise; for example -1 becomes 1, 1 becomes
            // 2 and -2 becomes 3.
            case 17:
                long longV = (Long) key;
                longV = (longV << 1) ^ (longV >> (Long.SIZE * 8 - 1));
                keySize += ProtoOutputStream.computeVarint64Size(longV);
                break;
            // Same ZigZag step for an int: the shift of 255 is masked to 31, so -1 becomes 1 and 2
            // becomes 4.
            case 16:
                int intV = (Integer) key;
                intV = (intV << 1) ^ (intV >> (Integer.SIZE * 8 - 1));
                keySize += ProtoOutputStream.computeVarint32Size(intV);
                break;
            case 15:
                keySize += 8; // 64-bit wire size.
                break;
            case 14:
                keySize += 4; // 32-bit wire size.
                break;
            case 0:
            case 5:
                keySize += 8; // 64-bit wire size.
                break;
            case 1:
            case 6:
                keySize += 4; // 32-bit wire size.
                break;
            // Cases 4 and 13 size the Integer through computeInt32Size, while case 12 passes it
            // straight to computeVarint32Size.
            case 4:
                keySize += ProtoOutputStream.computeInt32Size((Integer) key);
                break;
            case 13:
                keySize += ProtoOutputStream.computeInt32Size((Integer) key);
                break;
            case 12:
                keySize += ProtoOutputStream.computeVarint32Size((Integer) key);
                break;
            case 2:
            case 3:
                keySize += ProtoOutputStream.computeVarint64Size((Long) key);
                break;
            // One byte, whatever the value is.
            case 7:
                keySize += 1;
                break;
            // Adds only the count returned by the call on the message, with no length prefix in
            // front of it.
            case 9:
                ProtoMessage msg = (ProtoMessage) key;
                keySize += ((androidx.datastore.preferences.protobuf.d) msg).a(null);
                break;
            // Length-delimited: the message size plus the varint bytes needed to write that size,
            // so a 10-byte message adds computeVarint32Size(10) + 10.
            case 10:
                ProtoMessage msg2 = (ProtoMessage) key;
                int messageSize = ((androidx.datastore.preferences.protobuf.d) msg2).a(null);
                keySize += ProtoOutputStream.computeVarint32Size(messageSize);
                keySize += messageSize;
                break;
            // Accepts a ByteSequence, sized as length prefix plus bytes, or else a String, sized
            // by computeStringSize; any other type throws ClassCastException.
            case 8:
                boolean isByteString = key instanceof ByteSequence;
                if (isByteString)
                {
                    ByteSequence v = (ByteSequence) key;
                    keySize += ProtoOutputStream.computeVarint32Size(v.size());
                    keySize += v.size();
                }
                else
                {
                    String str = (String) key;
                    keySize += ProtoOutputStream.computeStringSize(str);
                }
                break;
            // The same length-prefixed sizing for a ByteSequence or a raw byte[], so a 5-byte
            // array adds computeVarint32Size(5) + 5.
            case 11:
                boolean isByteString2 = key instanceof ByteSequence;
                if (isByteString2)
                {
                    ByteSequence v2 = (ByteSequence) key;
                    keySize += ProtoOutputStream.computeVarint32Size(v2.size());
                    keySize += v2.size();
                }
                else
                {
                    byte[] bytes = (byte[]) key;
                    keySize += ProtoOutputStream.computeVarint32Size(bytes.length);
                    keySize += bytes.length;
                }
                break;

            default:
                // This should never happen.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }

        // And now the value.
        int valueSize = 0;
        // The value half mirrors the key half case for case, but uses field number 2 for its tag
        // and casts the value instead of the key.
        valueSize += ProtoOutputStream.computeTagSize(2);
        ValueWireType valueType = (ValueWireType) fieldInfo.valueType;
        if (valueType == WireKinds.GROUP)
        {
            valueSize *= 2;
        }

        switch (valueType.ordinal())
        {
            case 17:
                long longV = (Long) value;
                longV = (longV << 1) ^ (longV >> (Long.SIZE * 8 - 1));
                valueSize += ProtoOutputStream.computeVarint64Size(longV);
                break;
            case 16:
                int intV = (Integer) value;
                intV = (intV << 1) ^ (intV >> (Integer.SIZE * 8 - 1));
                valueSize += ProtoOutputStream.computeVarint32Size(intV);
                break;
            case 15:
                valueSize += 8; // 64-bit wire size.
                break;
            case 14:
                valueSize += 4; // 32-bit wire size.
                break;
            case 0:
            case 5:
                valueSize += 8; // 64-bit wire size.
                break;
            case 1:
            case 6:
                valueSize += 4; // 32-bit wire size.
                break;
            case 4:
                valueSize += ProtoOutputStream.computeInt32Size((Integer) value);
                break;
            case 13:
                valueSize += ProtoOutputStream.computeInt32Size((Integer) value);
                break;
            case 12:
                valueSize += ProtoOutputStream.computeVarint32Size((Integer) value);
                break;
            case 2:
            case 3:
                valueSize += ProtoOutputStream.computeVarint64Size((Long) value);
                break;
            case 7:
                valueSize += 1;
                break;
            case 9:
                ProtoMessage msg = (ProtoMessage) value;
                valueSize += ((androidx.datastore.preferences.protobuf.d) msg).a(null);
                break;
            case 10:
                ProtoMessage msg2 = (ProtoMessage) value;
                int messageSize = ((androidx.datastore.preferences.protobuf.d) msg2).a(null);
                valueSize += ProtoOutputStream.computeVarint32Size(messageSize);
                valueSize += messageSize;
                break;
            case 8:
                boolean isByteString = value instanceof ByteSequence;
                if (isByteString)
                {
                    ByteSequence v = (ByteSequence) value;
                    valueSize += ProtoOutputStream.computeVarint32Size(v.size());
                    valueSize += v.size();
                }
                else
                {
                    String str = (String) value;
                    valueSize += ProtoOutputStream.computeStringSize(str);
                }
                break;
            case 11:
                boolean isByteString2 = value instanceof ByteSequence;
                if (isByteString2)
                {
                    ByteSequence v2 = (ByteSequence) value;
                    valueSize += ProtoOutputStream.computeVarint32Size(v2.size());
                    valueSize += v2.size();
                }
                else
                {
                    byte[] bytes = (byte[]) value;
                    valueSize += ProtoOutputStream.computeVarint32Size(bytes.length);
                    valueSize += bytes.length;
                }
                break;

            default:
                // This should never happen.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }

        // Sum of the two tagged fields only; nothing here adds a tag or length for the surrounding
        // entry.
        return keySize + valueSize;
    }

}
