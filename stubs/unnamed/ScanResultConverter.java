// Stand-in for the Nordic scanner compat's Lollipop scanner as it converts framework results (the Nordic scanner compat 1.6.0 is served, but its scanner implementations are package-private).
package unnamed;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class ScanResultConverter {
    private static final ScanResultConverter INSTANCE = new ScanResultConverter();

    public static ScanResultConverter get() {
        return INSTANCE;
    }

    public ScanResult convert(android.bluetooth.le.ScanResult result) {
        return new ScanResult(result.getDevice(), null, result.getRssi(), result.getTimestampNanos());
    }
}
