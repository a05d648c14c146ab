/*
 * Deletes a named shared preferences file through the context after rejecting null arguments,
 * returning the platform's boolean result; Context.deleteSharedPreferences needs API level 24.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public abstract class SharedPrefsUtil {

    public static final boolean deleteSharedPreferences(
            Context context,
            String name
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        return context.deleteSharedPreferences(name);
    }
}
