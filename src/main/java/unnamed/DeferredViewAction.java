/*
 * Runnable that performs one deferred action on a view, picked by kind: 0 re-enables the view, and
 * any other value asks the input method manager to show the soft keyboard for it.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public final class DeferredViewAction implements Runnable {
    public final int kind;
    public final View view;

    public DeferredViewAction(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.setEnabled(true);
                return;
            default:
                View view = this.view;
                ((InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                return;
        }
    }
}
