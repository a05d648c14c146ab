// Stand-in for material's DropdownMenuEndIconDelegate (material 1.12.0 is served, but the end-icon delegates are package-private): the dropdown and whether its popup shows.
package unnamed;

import android.widget.AutoCompleteTextView;

public class Refreshable {
    public AutoCompleteTextView dropdown;
    public boolean popupShowing;

    public void onPopupStateChanged(boolean showing) {
    }
}
