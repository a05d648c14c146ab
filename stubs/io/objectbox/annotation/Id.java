// Stand-in for ObjectBox's io.objectbox.annotation.Id (objectbox-java-api): the native store is not
// served for linux-arm64, so the app's store runs on the in-memory stand-in in stubs/io/objectbox.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the long field that holds an object's id; 0 means "not stored yet". */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
}
