package unnamed;

import android.text.TextUtils;

/**
 * Filters FilterFragment's user list by the text of its search field. Kind 0 runs once a second
 * after the screen is set up, kind 1 after the user stops typing (DelayedTextWatcher).
 */
public final class FilterRunnable implements Runnable {
    public final FilterFragment fragment;
    public final int kind;

    public FilterRunnable(FilterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The adapter exists only once the users are loaded.
        if (fragment.adapter == null || fragment.searchField == null) {
            return;
        }
        CharSequence text = fragment.searchField.getText();
        fragment.adapter.getFilter().filter(TextUtils.isEmpty(text) ? "" : text.toString());
    }
}
