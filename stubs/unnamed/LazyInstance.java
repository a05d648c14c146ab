// Stand-in for firebase-components' Lazy as app check's storage holds its preferences (firebase-appcheck is not served): the value, set when known.
package unnamed;

public class LazyInstance {
    public Object value;

    public Object get() {
        return value;
    }
}
