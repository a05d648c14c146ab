// Stand-in for firebase-firestore's proto Value as ValueWriter.encodeValue reads it (firebase-firestore is not served): a plain holder of one value.
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

/**
 * Holds one Firestore value in public fields; unlike the protobuf Value, unset fields give null
 * here rather than VALUETYPE_NOT_SET or default instances.
 */
public class IndexValue {
    public Object valueTypeCase;
    public boolean booleanValue;
    public long integerValue;
    public double doubleValue;
    public Timestamp timestampValue;
    public String stringValue;
    public ByteString bytesValue;
    public String referenceValue;
    public LatLngValue geoPointValue;
    public IndexArray arrayValue;
    public IndexMap mapValue;

    public Object getValueTypeCase() { return valueTypeCase; }
    public boolean getBooleanValue() { return booleanValue; }
    public long getIntegerValue() { return integerValue; }
    public double getDoubleValue() { return doubleValue; }
    public Timestamp getTimestampValue() { return timestampValue; }
    public String getStringValue() { return stringValue; }
    public ByteString getBytesValue() { return bytesValue; }
    public String getReferenceValue() { return referenceValue; }
    public LatLngValue getGeoPointValue() { return geoPointValue; }
    public IndexArray getArrayValue() { return arrayValue; }
    public IndexMap getMapValue() { return mapValue; }
}
