package unnamed;

/**
 * Told which tab of a chart screen was selected, by its position.
 */
public interface TabSelectionListener {
    void onTabSelected(int position);
}
