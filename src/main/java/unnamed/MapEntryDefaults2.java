/*
 * Holds the default entry used to read and write protobuf lite map fields that have string keys
 * and ValueMessage values.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class MapEntryDefaults2 {
    public static final MapEntryLite DEFAULT_ENTRY;

    static {
        // An empty key and ValueMessage's default instance are the defaults an entry falls back to
        // on the wire.
        DEFAULT_ENTRY  =
                MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ValueMessage.getDefaultInstance());
    }
}
