// Stand-in for ObjectBox's io.objectbox.annotation.Sync (objectbox-java-api): the native store is not
// served for linux-arm64, so the app's store runs on the in-memory stand-in in stubs/io/objectbox.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an entity class whose boxes take part in sync; the in-memory store keeps them like any other. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Sync {
}
