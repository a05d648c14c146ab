// Stand-in for an unserved library's callback holder that R8 merged into TaskDispatcher (kind 21): hands the
// value to its callback.
package unnamed;

public class CallbackHolder {
    public Object callback;

    public void dispatch(Object value) {
    }
}
