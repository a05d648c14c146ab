// Stand-in for perfmark's PerfMark as grpc-core's call listener marks its tasks (perfmark and grpc-core are not in the build): no marks are recorded.
package unnamed;

public class PerfMarker {
    public static final Object impl = new Object();

    public static void startTask() {
    }

    public static void linkIn() {
    }

    public static void linkOut() {
    }
}
