// Stand-in for the library state object that ValueWriter keeps in savedOwner (a library role, not used by the app); plain data.
package unnamed;

public class OwnerState {
    public final int kind;

    public OwnerState(int kind) {
        this.kind = kind;
    }
}
