package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import es.zalreto.xproject.activity.BaseActivity;

/**
 * Search box of a list screen (kind 0: Activity_Activities): each edit posts the screen's filter
 * runnable, after a short pause, so typing a word filters the list once.
 */
public final class FilterTextWatcher implements TextWatcher {
    /** Milliseconds without typing before the filter runs. */
    public static final long DELAY = 400;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final BaseActivity activity;
    public final Runnable filter;
    public final int kind;

    public FilterTextWatcher(BaseActivity activity, Runnable filter, int kind) {
        this.activity = activity;
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        HANDLER.removeCallbacks(filter);
        if (!activity.isFinishing()) {
            HANDLER.postDelayed(filter, DELAY);
        }
    }
}
