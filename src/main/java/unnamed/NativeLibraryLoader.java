package unnamed;

import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

/**
 * ReLinker's logger for the retry in ObjectBoxManager.initialize: what ReLinker reports while it
 * loads ObjectBox's native library goes to the log under the "ObjectBox" tag.
 */
public final class NativeLibraryLoader implements ReLinker.Logger {
    @Override
    public void log(String message) {
        Log.d("ObjectBox", message);
    }
}
