/*
 * Reads Firestore server-timestamp sentinels, which are map values with a __type__ of
 * server_timestamp. The helpers report whether a value is such a sentinel, read its local write
 * time and find the value it replaced.
 */
package unnamed;

import com.google.protobuf.Timestamp;

public abstract class ServerTimestamps {
    public static Timestamp getLocalWriteTime(FirestoreValue value) {
        // getFieldOrThrow fails when the map has no local write time.
        return value.getMapValue().getFieldOrThrow("__local_write_time__").getTimestampValue();
    }

    public static FirestoreValue getPreviousValue(FirestoreValue value) {
        FirestoreValue previous = value.getMapValue().getField("__previous_value__");
        // Nested sentinels are unwrapped recursively until a plain value or null is reached.
        return isServerTimestamp(previous) ? getPreviousValue(previous) : previous;
    }

    public static boolean isServerTimestamp(FirestoreValue value) {
        // A null value, or a map without __type__, is not a server timestamp.
        FirestoreValue type = value == null ? null : value.getMapValue().getField("__type__");
        return type != null && "server_timestamp".equals(type.getStringValue());
    }
}
