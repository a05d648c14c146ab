// Stand-in for material's ClearTextEndIconDelegate (material 1.12.0 is served, but the end-icon delegates are package-private): whether its clear icon is shown.
package unnamed;

import android.widget.EditText;

public class SearchFieldController {
    public boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The field whose text the icon clears (ActionClickListener2 kind 7). */
    public EditText inputField;

    /** Whether the clear icon should show: the field has the focus and holds text. */
    public boolean currentQuery() {
        return inputField != null && inputField.hasFocus() && inputField.getText() != null && inputField.getText().length() > 0;
    }

    /** Shows or hides the clear icon (FocusChangeHandler kind 1, on a focus change). */
    public void applyQuery(boolean visible) {
        setExpanded(visible);
    }

    /** The field was cleared with the icon: the icon follows the field again. */
    public void onCleared() {
        applyQuery(currentQuery());
    }
}
