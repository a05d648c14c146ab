/*
 * SerializerBase subclass that only passes the preferences proto through, adding nothing.
 */
package unnamed;

public final class PreferencesSerializerImpl extends SerializerBase {
    public PreferencesSerializerImpl(androidx.datastore.preferences.protobuf.d preferencesProto) {
        super(preferencesProto);
    }
}
