// Stand-in for the network monitors of unserved libraries (Firebase connectivity monitors, not served): the
// connectivity manager and context their callbacks and receivers are registered with.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkRegistration {
    public ConnectivityManager connectivityManager;
    public Context context;
}
