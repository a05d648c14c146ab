/*
 * Declares what a connection state must handle: connecting, beginning and disconnecting,
 * connection callbacks from the platform, and running or queuing API requests.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void begin();

    void onConnectionFailed(ConnectionResult connectionResult, ApiDescriptor api, boolean flag);

    ApiRequest enqueue(ApiRequest apiRequest);

    void onConnectionSuspended(int cause);

    void connect();

    ApiRequest execute(ApiRequest apiRequest);

    boolean disconnect();
}
