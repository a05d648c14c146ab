// Stand-in for ObjectBox's io.objectbox.TxCallback (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on the in-memory stand-in in stubs/io/objectbox.
package io.objectbox;

/** Told when an asynchronous transaction has finished: its result, or the error that ended it. */
public interface TxCallback<T> {
    void txFinished(T result, Throwable error);
}
