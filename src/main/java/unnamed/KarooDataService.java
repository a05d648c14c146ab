package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Karoo companion app's data service (es.synorex.hkvin.services.IKarooDataService), as its
 * client binds it.
 */
public interface KarooDataService extends IInterface {
    String DESCRIPTOR = "es.synorex.hkvin.services.IKarooDataService";

    /** Asks the service to read the workout it shares. */
    void readWorkout() throws RemoteException;
}
