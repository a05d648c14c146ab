// Stand-in for androidx.lifecycle LiveData as its post-value runnable reads it (lifecycle 2.8.7 is served, but the
// pending value and its lock are private): the value posted from another thread, set on the main thread.
package unnamed;

public class ObservableValue {
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;
    public Object value;

    public void setValue(Object value) {
        this.value = value;
    }
}
