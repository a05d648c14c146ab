package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs its runnable on the fragment's handler once the text has not changed for delaySeconds, so
 * a list is filtered once per pause in typing rather than on every key.
 */
public final class DelayedTextWatcher implements TextWatcher {
    public final FilterFragment fragment;
    public final Runnable runnable;
    public final int delaySeconds;

    public DelayedTextWatcher(FilterFragment fragment, Runnable runnable, int delaySeconds) {
        this.fragment = fragment;
        this.runnable = runnable;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.handler.removeCallbacks(runnable);
        fragment.handler.postDelayed(runnable, delaySeconds * 1000L);
    }
}
