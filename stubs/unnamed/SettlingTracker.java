// Stand-in for BottomSheetBehavior's settling tracker (material 1.12.0 is served, but BottomSheetBehavior's settling tracker, drag helper and state setter are private).
package unnamed;

public class SettlingTracker {
    public boolean runnablePosted;
    public Object behavior;
    public int targetState;
    public DragHelper dragHelper;

    public void continueSettlingToState(int state) {
        targetState = state;
    }

    public void setStateInternal(int state) {
        targetState = state;
    }
}
