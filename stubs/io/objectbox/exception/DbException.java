// Stand-in for ObjectBox's io.objectbox.exception.DbException (objectbox-java): the native store is not
// served for linux-arm64, so the app's store runs on the in-memory stand-in in stubs/io/objectbox.
package io.objectbox.exception;

/** A store error: closed store, missing entity, unreadable data files. */
public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
