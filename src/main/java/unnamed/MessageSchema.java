/*
 * Contract for a schema that writes, reads, sizes, compares, validates, freezes, merges and
 * creates message instances. Most methods take untyped Object arguments, so callers must pass
 * instances this schema actually handles.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void writeTo(Object obj, FitParser writer) throws IOException;

    void readFrom(Object message, androidx.datastore.preferences.protobuf.c reader, SchemaExtensionRegistry extensionRegistryLite) throws IOException;

    int getSerializedSize(androidx.datastore.preferences.protobuf.d lazyFieldLite);

    int getSerializedSizeLite(androidx.datastore.preferences.protobuf.d lazyFieldLite);

    boolean isEqualTo(androidx.datastore.preferences.protobuf.d lazyFieldLite, Object obj);

    boolean isInitialized(Object obj);

    void makeImmutable(Object obj);

    void mergeFrom(Object obj, Object obj2);

    androidx.datastore.preferences.protobuf.d newInstance();
}
