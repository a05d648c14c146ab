// Stand-in for play-services-basement's error message table (play-services-base is served, but its error-resolution helpers are R8-named and package-private): the message for an error code.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ErrorStrings {
    public static String getErrorString(Context context, int errorCode) {
        return GoogleApiAvailability.getInstance().getErrorString(errorCode);
    }
}
