package unnamed;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import es.zalreto.xproject.objectbox.model.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the single BoxStore. initialize must run before database is read.
 */
public abstract class ObjectBoxManager {
    public static BoxStore database;

    public static void initialize(Context context) {
        try {
            ActivityBoxHelper.logDebug("ObjectBox", "validateSession objectbox...");
            // The first attempt uses default native loading with the application context.
            MyObjectBoxBuilder builder = MyObjectBox.builder();
            builder.setContext(context.getApplicationContext());
            database = builder.build();
            ActivityBoxHelper.logDebug("ObjectBox", "done");
        } catch (Throwable e) {
            ActivityBoxHelper.logDebug("ObjectBox", "load native library fails. Load with Relinker...");
            ErrorReporter2.getInstance().report(e);
            MyObjectBoxBuilder builder = MyObjectBox.builder();
            // The retry uses the context exactly as passed, not the application context.
            builder.setContext(context);
            // Retry with ReLinker loading the native library.
            ReLinkerInstance reLinkerInstance = ReLinker.log(new NativeLibraryLoader());
            // These checks throw before build is called.
            if (builder.context == null) {
                throw new IllegalArgumentException("Set a Context using androidContext(context) first");
            }
            if (reLinkerInstance == null) {
                throw new NullPointerException("ReLinkerInstance may not be null");
            }
            builder.reLinkerInstance = reLinkerInstance;
            database = builder.build();
            ActivityBoxHelper.logDebug("ObjectBox", "success!");
        }
    }
}
