/*
 * Converts three concrete types to and from the form a delegate adapter reads and writes, or else
 * wraps the delegate so JSON nulls pass through. A Timestamp goes through the delegate's Date, an
 * AtomicLong through a Number, and an AtomicLongArray through a JSON array whose elements are read
 * one by one. Writing reverses each conversion, and the kind fixed at construction picks the
 * branch in both directions.
 */
package unnamed;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicTypeAdapter extends TypeAdapter {
    public static final TypeFactory FACTORY = new TypeFactory(4);
    // 0: Timestamp, 1: AtomicLong, 2: AtomicLongArray, otherwise a null-safe wrapper of the delegate
    public final int kind;
    public final TypeAdapter delegate;

    public AtomicTypeAdapter(TypeAdapter delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader reader) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        switch (this.kind) {
            case 0: {
                Date date = (Date) this.delegate.read(reader);
                // A null Date from the delegate stays null; otherwise its millisecond time is
                // carried over to a new Timestamp.
                return date != null ? new Timestamp(date.getTime()) : null;
            }
            case 1: {
                Number number = (Number) this.delegate.read(reader);
                return new AtomicLong(number.longValue());
            }
            case 2: {
                // Elements are buffered in a list first because an AtomicLongArray needs its
                // length when created; for the input [3, 5] the list holds 3 and 5 and the array
                // gets length 2.
                ArrayList list = new ArrayList();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(Long.valueOf(((Number) this.delegate.read(reader)).longValue()));
                }
                reader.endArray();
                int size = list.size();
                AtomicLongArray array = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    array.set(i, (Long) list.get(i));
                }
                return array;
            }
            default: {
                Object value;
                // When the peeked token code is 9, the token is consumed with nextNull and null is
                // returned without asking the delegate; any other token is read by the delegate.
                if (reader.peek() == 9) {
                    reader.nextNull();
                    value = null;
                } else {
                    value = this.delegate.read(reader);
                }
                return value;
            }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        switch (this.kind) {
            case 0: {
                Timestamp timestamp = (Timestamp) value;
                // A Timestamp is a Date, so the delegate writes it unchanged.
                this.delegate.write(writer, timestamp);
                return;
            }
            case 1: {
                // The current value is read once and written as a boxed Long.
                Long number = ((AtomicLong) value).get();
                this.delegate.write(writer, number);
                return;
            }
            case 2: {
                AtomicLongArray array = (AtomicLongArray) value;
                writer.beginArray();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    Long element = array.get(i);
                    this.delegate.write(writer, element);
                }
                writer.endArray();
                return;
            }
            default:
                // Mirrors the read side: null becomes a JSON null without calling the delegate.
                if (value == null) {
                    writer.nullValue();
                } else {
                    this.delegate.write(writer, value);
                }
                return;
        }
    }
}
