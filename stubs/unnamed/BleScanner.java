// Stand-in for the Nordic scanner compat's scanner as its deferred report reads it (the Nordic scanner compat 1.6.0 is served, but its scanner implementations are package-private): the callbacks results go to.
package unnamed;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class BleScanner {
    public Callbacks callbacks = new Callbacks();

    /** The scan callback of the app. */
    public static class Callbacks {
        public void notifyResult(int callbackType, ScanResult result) {
        }
    }
}
