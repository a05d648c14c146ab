// Stand-in for Play Core's internal service logger (play review/core internals have no public API): writes the formatted line to android.util.Log.
package unnamed;

import android.util.Log;

import java.util.Locale;

public class BinderLogger {
    public final String tag;

    public BinderLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }
}
