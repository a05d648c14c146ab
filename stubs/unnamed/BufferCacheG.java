// Stand-in for facebook-core's AppEventStore (facebook-core 5.15.3 is served, but its app-events queue and store are package-private): the persisted events, kept in memory here.
package unnamed;

public final class BufferCacheG {
    public static int state;
    private static PendingMap stored = new PendingMap();

    public static synchronized PendingMap load() {
        PendingMap map = stored;
        stored = new PendingMap();
        return map;
    }

    public static synchronized void save(PendingMap map) {
        stored = map;
    }
}
