// Stand-in for firebase-database's event raiser (not served; the in-memory stand-in raises its own events).
package unnamed;

public class EventDispatcher {
    public void dispatch(Object first, Object second) {
    }
}
