/*
 * Helpers for protobuf-style map fields held in a ProtoMapField. computeMapSize totals the encoded
 * bytes of every entry, mergeMap folds one map into another with copy-on-write, and clearMapFlag
 * clears the mutable flag so the next merge into that map copies it first.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class MapFieldHelper {

    public static void clearMapFlag(Object fieldMap) {
        ((ProtoMapField) fieldMap).mutable = false;
    }

    public static int computeMapSize(int tag, Object fieldMap, Object fieldModified) {
        ProtoMapField protoMapField = (ProtoMapField) fieldMap;
        ProtoMapEntry mapEntry = (ProtoMapEntry) fieldModified;
        int j = 0;
        if (!protoMapField.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) protoMapField.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                int tagSize = ProtoOutputStream.computeTagSize(tag);
                int computeFieldSize = ProtoMapEntry.computeSerializedSize(mapEntry.metadata, key, value);
                // Each entry is written as tag, length prefix and body; with a 1-byte tag, a
                // 5-byte body and a 1-byte prefix it adds 7 bytes.
                j += ProtoOutputStream.computeUInt32SizeNoTag(computeFieldSize) + computeFieldSize + tagSize;
            }
        }
        return j;
    }

    public static ProtoMapField mergeMap(Object base, Object updatedHelper) {
        ProtoMapField immutableMap = (ProtoMapField) base;
        ProtoMapField immutableMap2 = (ProtoMapField) updatedHelper;
        if (!immutableMap2.isEmpty()) {
            // A map whose flag is cleared is never written in place; a copy takes the entries and
            // is what the caller gets back.
            if (!immutableMap.mutable) {
                immutableMap = immutableMap.mutableCopy();
            }
            immutableMap.checkMutable();
            if (!immutableMap2.isEmpty()) {
                immutableMap.putAll(immutableMap2);
            }
        }
        return immutableMap;
    }
}
