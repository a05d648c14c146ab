// Stand-in for ObjectBox's io.objectbox.internal.IdGetter (objectbox-java): the native store is not
// served for linux-arm64, so the app's store runs on the in-memory stand-in in stubs/io/objectbox.
package io.objectbox.internal;

/** Reads the id of an object (0 while it was never put). */
public interface IdGetter<T> {
    long getId(T object);
}
