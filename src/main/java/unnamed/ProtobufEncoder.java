/*
 * Encodes values into the protobuf wire format on an OutputStream. Every add method ends in
 * encodeObject or a write helper. encodeObject picks an encoding from the runtime type and, when
 * skipDefault is set, drops zero and empty values. Nested messages go through encodeNested, which
 * first runs the encoder against a byte-counting stream to learn the length, then writes the tag,
 * the length and the real bytes. Both the output field, swapped during counting, and
 * contextBuilder are shared mutable state. One instance therefore handles one encoding at a time.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoder implements DataEncoder {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The key and value descriptors carry protobuf tags 1 and 2, the field numbers protobuf uses
     * inside map entries.
     */
    public static final FieldDescriptor2 KEY_DESCRIPTOR;
    public static final FieldDescriptor2 VALUE_DESCRIPTOR;
    public static final NullEncoder NULL_ENCODER;

    /**
     * This is not final: encodeNested points it at a counter for a while, and every write goes to
     * whichever stream is current.
     */
    public OutputStream output;
    /**
     * Both maps are looked up by a value's exact class. valueEncoders yields AdsConsentListener
     * and objectEncoders yields ObjectEncoder.
     */
    public final HashMap valueEncoders;
    public final HashMap objectEncoders;
    public final NullEncoder fallbackEncoder;

    static {
        HashMap keyProperties = MapUtils.singletonMap(Protobuf.class, new ProtobufTag(1));
        KEY_DESCRIPTOR = new FieldDescriptor2("key", MapUtils.unmodifiableCopy(keyProperties));
        HashMap valueProperties = MapUtils.singletonMap(Protobuf.class, new ProtobufTag(2));
        VALUE_DESCRIPTOR = new FieldDescriptor2("value", MapUtils.unmodifiableCopy(valueProperties));
        NULL_ENCODER = new NullEncoder(1);
    }

    public ProtobufEncoder(
            ByteArrayOutputStream output,
            HashMap valueEncoders,
            HashMap objectEncoders,
            NullEncoder fallbackEncoder) {
        this.output = output;
        this.valueEncoders = valueEncoders;
        this.objectEncoders = objectEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * One context is reused for every object-encoder call, and its field and skipDefault are
     * overwritten each time.
     */
    public final ValueEncoderContext contextBuilder = new ValueEncoderContext(this);

    /**
     * Throws EncodingException when the descriptor lacks a Protobuf property, so every field
     * written needs a tag.
     */
    public static int getProtobufTag(FieldDescriptor2 field) {
        Protobuf annotation = (Protobuf) field.properties.get(Protobuf.class);
        if (annotation != null) {
            return ((ProtobufTag) annotation).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override
    public DataEncoder add(FieldDescriptor2 field, Object value) throws IOException {
        // Top-level values skip defaults: null, empty strings and arrays, and zeros are omitted.
        encodeObject(field, value, true);
        return this;
    }

    public void encodeDouble(FieldDescriptor2 field, double value, boolean skipDefault) throws IOException {
        // -0.0 == 0 is true, so negative zero is skipped as well.
        if (skipDefault && value == 0) {
            return;
        }

        // Wire type 1 is the 64-bit fixed type, so field 3 gives the key (3 << 3) | 1 = 25.
        writeVarint32((getProtobufTag(field) << 3) | 1);

        final byte[] data = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array();
        output.write(data);
    }

    public void encodeInt(FieldDescriptor2 field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }

        // write tag
        writeVarint32(getProtobufTag(field) << 3);

        // write value
        writeVarint32(value);
    }

    @Override
    public DataEncoder addBoolean(FieldDescriptor2 field, boolean value) throws IOException {
        // true is written as 1, and false is omitted like any zero.
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    @Override
    public DataEncoder addInt(FieldDescriptor2 field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    @Override
    public DataEncoder addDouble(FieldDescriptor2 field, double value) throws IOException {
        encodeDouble(field, value, true);
        return this;
    }

    @Override
    public DataEncoder addLong(FieldDescriptor2 field, long value) throws IOException {
        // Longs have no skipDefault flag here, so zero is always omitted.
        if (value != 0) {
            // write tag
            writeVarint32(getProtobufTag(field) << 3);

            // write value
            writeVarint64(value);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public void encodeObject(FieldDescriptor2 field, Object value, boolean skipDefault) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof CharSequence) {
            final CharSequence seq = (CharSequence) value;
            if (skipDefault && seq.length() == 0) {
                // skip default field (empty String)
                return;
            }

            // preserve length
            writeVarint32((getProtobufTag(field) << 3) | 2);
            final byte[] bytes = seq.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            output.write(bytes);
            return;
        }

        if (value instanceof Collection) {
            // Each element is written under the same field with skipDefault false, so a repeated
            // zero or empty string is kept.
            for (Object nested : (Collection) value) {
                encodeObject(field, nested, false);
            }
            return;
        }

        if (value instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                // Each entry becomes a nested message encoded by NULL_ENCODER, and empty entries
                // are still written.
                encodeNested(NULL_ENCODER, field, entry, false);
            }
            return;
        }

        // Double and Float are tested before Number because the Number branch would truncate them
        // through longValue.
        if (value instanceof Double) {
            encodeDouble(field, (Double) value, skipDefault);
        } else if (value instanceof Float) {
            final float floatValue = (Float) value;
            if (!skipDefault || floatValue != 0) {
                writeVarint32((getProtobufTag(field) << 3) | 5);
                final byte[] data = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array();
                output.write(data);
            }
        } else if (value instanceof Number) {
            // Other Numbers are widened to long, so an Integer of -1 takes ten varint bytes.
            final long longValue = ((Number) value).longValue();
            if (!skipDefault || longValue != 0) {
                // write tag
                writeVarint32(getProtobufTag(field) << 3);

                // write value
                writeVarint64(longValue);
            }
        } else if (value instanceof Boolean) {
            encodeInt(field, ((Boolean) value) ? 1 : 0, skipDefault);
        } else if (value instanceof byte[]) {
            final byte[] bytes = (byte[]) value;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            // preserve length
            writeVarint32((getProtobufTag(field) << 3) | 2);
            writeVarint32(bytes.length);
            output.write(bytes);
        } else {
            final Class<?> clazz = value.getClass();
            {
                // Lookups use the exact class, so a subclass does not match its parent's encoder.
                // Value encoders win over object encoders.
                final AdsConsentListener consentListener = (AdsConsentListener) valueEncoders.get(clazz);
                if (consentListener != null) {
                    encodeNested(consentListener, field, value, skipDefault);
                    return;
                }
            }

            {
                ConsentBase consentBase = (ObjectEncoder) objectEncoders.get(value.getClass());
                if (consentBase != null) {
                    // Object encoders write through the shared context, which carries this field
                    // and flag.
                    contextBuilder.nested = false;
                    contextBuilder.field = field;
                    contextBuilder.skipDefault = skipDefault;
                    consentBase.encode(value, contextBuilder);
                    return;
                }
            }

            if (value instanceof ProtoEnum) {
                // Enums always skip defaults, so number 0 or the first constant is never written,
                // even inside a list.
                encodeInt(field, ((ProtoEnum) value).getNumber(), true);
            } else if (value instanceof Enum) {
                encodeInt(field, ((Enum<?>) value).ordinal(), true);
            } else {
                encodeNested(fallbackEncoder, field, value, skipDefault);
            }
        }
    }

    public void encodeNested(AdsConsentListener listener, FieldDescriptor2 field, Object value, boolean skipDefault) throws IOException {
        // first compute length
        final long computedLength;
        // The first pass only measures: output is swapped for the counter and restored in finally,
        // so an exception cannot leave the counter installed.
        ByteCountingOutputStream counter = new ByteCountingOutputStream(1);
        counter.count = 0L;
        try {
            final OutputStream realOutput = output;
            output = counter;
            try {
                listener.encode(value, this);
            } finally {
                output = realOutput;
            }
            computedLength = counter.count;
        } catch (Throwable ex) {
            try {
                // If closing the counter also fails, that failure is attached to the original
                // exception instead of replacing it.
                counter.close();
            } catch (Throwable suppressed) {
                ex.addSuppressed(suppressed);
            }
            throw ex;
        }
        counter.close();
        // An empty nested message is dropped when defaults are skipped.
        if (skipDefault && computedLength == 0) {
            return;
        }
        // write tag
        writeVarint32((getProtobufTag(field) << 3) | 2);
        // write length
        writeVarint64(computedLength);

        // write nested
        listener.encode(value, this);
    }

    /**
     * Writes seven bits per byte, low bits first, and sets the high bit while more bits follow.
     * 300 becomes AC 02. The unsigned shift makes negatives end after five bytes.
     */
    public void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                output.write(value);
                return;
            } else {
                output.write((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    /**
     * The 64-bit form is the same, and a negative long takes ten bytes.
     */
    public void writeVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                output.write(((int) value) & 0x7F);
                return;
            } else {
                output.write(((int) value) & 0x7F | 0x80);
                value >>>= 7;
            }
        }
    }
}
