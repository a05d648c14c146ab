// Stand-in for ObjectBox's io.objectbox.EntityInfo (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on this in-memory stand-in. Implemented by the generated *_ classes.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.io.Serializable;

/** What the store knows of one entity class: its names, number, properties, id access and cursor. */
public interface EntityInfo<T> extends Serializable {

    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
