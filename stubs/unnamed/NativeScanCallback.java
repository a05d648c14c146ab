// Stand-in for the platform ScanCallback of Nordic's scanner compat (package-private in the served jar), as TaskRunnable kind 3 reads it: the wrapper that takes compat results (none come here).
package unnamed;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class NativeScanCallback {
    public Wrapper wrapper = new Wrapper();

    public static class Wrapper {
        public void handleScanResult(int callbackType, ScanResult result) {
        }
    }
}
