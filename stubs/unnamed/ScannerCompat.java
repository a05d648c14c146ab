// Stand-in for Nordic's BluetoothLeScannerCompat.getScanner as TaskRunnable kind 3 takes it (its implementation class is package-private in the served jar): a ScannerCompatImpl stand-in.
package unnamed;

public class ScannerCompat {
    public static Object getScanner() {
        return new ScannerCompatImpl();
    }
}
