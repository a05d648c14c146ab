// Stand-in for the drag helper BottomSheetBehavior keeps (material 1.12.0 is served, but BottomSheetBehavior's settling tracker, drag helper and state setter are private).
package unnamed;

public class DragHelper {
    public boolean continueSettling() {
        return false;
    }
}
