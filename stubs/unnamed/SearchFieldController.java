// Stand-in for material's ClearTextEndIconDelegate (material 1.12.0 is served, but the end-icon delegates are package-private): whether its clear icon is shown.
package unnamed;

public class SearchFieldController {
    public boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
