// Stand-in for play-billing's package-private logging helpers (play-billing 7.1.1 is served, but BillingClientImpl and its connection helpers are package-private).
package unnamed;

public final class BillingLogs {
    public static String describe(Throwable e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    public static Object setupEvent(int operation) {
        return Integer.valueOf(operation);
    }
}
