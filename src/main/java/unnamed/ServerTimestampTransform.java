/*
 * Field transform that holds the place of a server timestamp until the server supplies one. In the
 * local view the field reads as a map tagged __type__ server_timestamp, holding the local write
 * time and, when there is one, the value it replaced. applyToRemoteDocument yields null, and
 * applyTransformResult hands back the local write value.
 */
package unnamed;

import com.google.firebase.Timestamp;

public final class ServerTimestampTransform implements FieldTransform {
    /**
     * Shared single instance; the transform keeps no state.
     */
    public static final ServerTimestampTransform instance;

    static {
        instance = new ServerTimestampTransform();
    }

    @Override
    public final FieldValue applyTransformResult(FieldValue serverValue, FieldValue localWriteValue) {
        return localWriteValue;
    }

    @Override
    public final FieldValue applyToRemoteDocument(FieldValue previousValue) {
        return null;
    }

    @Override
    public final FieldValue applyToLocalView(FieldValue previousValue, Timestamp localWriteTime) {
        FieldValueBuilder builder = FieldValue.newBuilder();
        builder.setStringValue("server_timestamp");
        FieldValue typeValue = ((FieldValue)builder.build());
        FieldValueBuilder builder4 = FieldValue.newBuilder();
        builder4.setTimestampValue(com.google.protobuf.Timestamp.newBuilder().setSeconds(localWriteTime.a).setNanos(localWriteTime.b));
        FieldValue localWriteTimeValue = ((FieldValue)builder4.build());
        MapBuilder mapBuilder = MapValue.newBuilder();
        // MapBuilder.put takes the value first and the key second.
        mapBuilder.put(typeValue, "__type__");
        mapBuilder.put(localWriteTimeValue, "__local_write_time__");
        // If the previous value is itself a pending server timestamp, its stored previous value is
        // used instead, so repeated writes keep one level instead of nesting maps.
        previousValue = ServerTimestamps.isServerTimestamp(previousValue) ? ServerTimestamps.getPreviousValue(previousValue) : previousValue;
        // With no previous value, the __previous_value__ key is left out.
        if(previousValue != null) {
            mapBuilder.put(previousValue, "__previous_value__");
        }
        FieldValueBuilder builder3 = FieldValue.newBuilder();
        builder3.setMapValue(mapBuilder);
        return (FieldValue)builder3.build();
    }
}
