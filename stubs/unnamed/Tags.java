// Stand-in for androidx.work's WorkerWrapper log tag (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal).
package unnamed;

public final class Tags {
    public static final String TAG = "WM-WorkerWrapper";

    private Tags() {
    }
}
