// Stand-in for the owner in a role of DispatchHolder that no caller constructs and whose library is unidentified (kind 19): the listener the first task result goes to.
package unnamed;

public class ResultOwner {
    public Listener listener;

    public interface Listener {
        void onResult(TaskResult result);
    }
}
