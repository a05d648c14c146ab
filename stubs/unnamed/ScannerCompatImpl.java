// Stand-in for Nordic's BluetoothLeScannerImplLollipop.fromNativeScanResult (package-private in the served jar), as TaskRunnable kind 3 calls it: no conversion here.
package unnamed;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScannerCompatImpl {
    public ScanResult fromNativeScanResult(android.bluetooth.le.ScanResult result) {
        return null;
    }
}
