/*
 * Opens the app's ObjectBox store into the static database field. A normal build is tried first.
 * If anything is thrown, the error is reported and a second builder loads the native library
 * through ReLinker. If the second attempt fails, its exception reaches the caller and database is
 * not assigned.
 */
package unnamed;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import es.zalreto.xproject.objectbox.model.MyObjectBox;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

public abstract class ObjectBoxManager {
    public static BoxStore database;

    public static void initialize(Context context) {
        try {
            ActivityBoxHelper.logDebug("ObjectBox", "validateSession objectbox...");
            BoxStoreBuilder builder = MyObjectBox.builder();
            builder.androidContext(context.getApplicationContext());
            database = builder.build();
            ActivityBoxHelper.logDebug("ObjectBox", "done");
        } catch (Throwable e) {
            ActivityBoxHelper.logDebug("ObjectBox", "load native library fails. Load with Relinker...");
            ErrorReporter2.getInstance().report(e);
            BoxStoreBuilder builder = MyObjectBox.builder();
            // The retry passes the context as given, whereas the first attempt used its
            // application context.
            builder.androidContext(context);
            // Retry with ReLinker loading the native library.
            ReLinkerInstance reLinkerInstance = ReLinker.log(new NativeLibraryLoader());
            // androidReLinker's checks throw before build is called.
            builder.androidReLinker(reLinkerInstance);
            database = builder.build();
            ActivityBoxHelper.logDebug("ObjectBox", "success!");
        }
    }
}
