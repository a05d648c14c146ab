package unnamed;

import androidx.activity.OnBackPressedCallback;

import es.zalreto.xproject.activity.BaseActivity;

/**
 * The back-press callback that every BaseActivity registers: while enabled it hands the press to the
 * activity's handleBackPress.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final BaseActivity activity;

    public BackCallback(BaseActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.handleBackPress();
    }
}
