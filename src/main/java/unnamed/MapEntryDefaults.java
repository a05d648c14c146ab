/*
 * Holds the protobuf-lite map entry prototype for maps whose keys and values are both strings,
 * each defaulting to empty.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class MapEntryDefaults {
   public static final MapEntryLite defaultEntry;

   static {
      MapEntryLite entry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
      defaultEntry = entry;
   }
}
