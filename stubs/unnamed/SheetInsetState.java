// Stand-in for material's BottomSheetBehavior as its window-insets listener reads it (material 1.12.0 is served, but these fields are private); the
// one-letter names are the ones the merged code uses: M insetTop, L insetBottom, C gestureInsetBottom, E/F/G paddingBottom/Left/RightSystemWindowInsets,
// I/J/K marginLeft/Right/TopSystemWindowInsets, N() updatePeekHeight.
package unnamed;

public class SheetInsetState {
    public int M;
    public int L;
    public int C;
    public boolean E;
    public boolean F;
    public boolean G;
    public boolean I;
    public boolean J;
    public boolean K;

    public void N() {
    }
}
