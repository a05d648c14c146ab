// Stand-in for material's SideSheetBehavior$StateSettlingTracker (material 1.12.0 is served, but the tracker is private): the sheet, the target state and whether a settle is pending.
package unnamed;

public class SheetSettleTask {
    public boolean pending;
    public Object behavior;
    public int targetState;

    public void startSettling(int state) {
        targetState = state;
    }
}
