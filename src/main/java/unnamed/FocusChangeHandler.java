/*
 * Routes focus changes to one of four behaviours chosen by kind, each casting target to the type
 * that kind expects; a mismatched pair throws ClassCastException on the first focus change.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import es.zalreto.xproject.activity.Activity_Diet;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * 0 expects an Activity_Diet, 1 a SearchFieldController, 2 an EditText array, and any other
     * value a Refreshable.
     */
    public final int kind;

    public final Object target;

    public FocusChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Activity_Diet activity_Diet = (Activity_Diet) obj;
                // Inputs are validated only when focus leaves; gaining focus changes nothing.
                if (!hasFocus) {
                    activity_Diet.validateInputs();
                    return;
                } else {
                    int zeroValue = Activity_Diet.ZERO_VALUE;
                    activity_Diet.getClass();
                    return;
                }
            case 1:
                SearchFieldController searchFieldController = (SearchFieldController) obj;
                // Re-applies the current query on both gaining and losing focus.
                searchFieldController.applyQuery(searchFieldController.currentQuery());
                return;
            case 2:
                // The keyboard is hidden only when no field in the group holds focus, so moving
                // focus between fields of the group keeps it open.
                for (EditText editText : (EditText[]) obj) {
                    if (editText.hasFocus()) {
                        return;
                    }
                }
                InputMethodManager inputMethodManager = (InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
            default:
                Refreshable refreshable = (Refreshable) obj;
                refreshable.focused = hasFocus;
                refreshable.update();
                // Losing focus also deactivates the target and clears its pending flag, after
                // update has run.
                if (hasFocus) {
                    return;
                }
                refreshable.setActive(false);
                refreshable.pending = false;
                return;
        }
    }
}
