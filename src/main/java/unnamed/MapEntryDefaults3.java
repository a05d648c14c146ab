/*
 * Holds one shared protobuf MapEntryLite default, with string keys and ProtoValue message values
 * defaulting to ProtoValue's default instance.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class MapEntryDefaults3 {
    public static final MapEntryLite DEFAULT_ENTRY = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProtoValue.getDefaultInstance());
}
