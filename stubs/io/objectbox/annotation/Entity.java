// Stand-in for ObjectBox's io.objectbox.annotation.Entity (objectbox-java-api): the native store is not
// served for linux-arm64, so the app's store runs on the in-memory stand-in in stubs/io/objectbox.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose objects are kept in a box. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
