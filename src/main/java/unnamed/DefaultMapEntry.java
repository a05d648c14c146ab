/*
 * Holds one shared protobuf MapEntryLite default instance for map fields with string keys and
 * string values.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class DefaultMapEntry {

    public static final MapEntryLite<String, String> defaultEntry

            = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "",

            WireFormat.FieldType.STRING, "");
}
