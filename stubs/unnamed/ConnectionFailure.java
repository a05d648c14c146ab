// Stand-in for play-services-base's failed connection record (play-services-base is served, but its error-resolution helpers are R8-named and package-private): the result and the client id.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionFailure {
    public ConnectionResult result;
    public int errorCode;
}
