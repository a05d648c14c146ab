/*
 * Runs a callback once, when an Android countdown of the given length ends. The per-second ticks
 * do nothing, so all the work happens at finish.
 */
package unnamed;

import android.os.CountDownTimer;

public final class CallbackCountDownTimer extends CountDownTimer {
    public final Callback callback;

    @Override
    public final void onFinish() {
        this.callback.invoke();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    public CallbackCountDownTimer(long millisInFuture, Callback callback) {
        super(millisInFuture, 1000L);
        this.callback = callback;
    }
}
