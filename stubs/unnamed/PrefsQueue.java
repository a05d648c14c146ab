// Stand-in for firebase-messaging's SharedPreferencesQueue (firebase-messaging 24.1.0 is served, but the queue is package-private): its items, separator and where it is saved.
package unnamed;

public class PrefsQueue {
    public Object queue;
    public Object separator;
    public Object preferences;
    public Object key;
}
