/*
 * Wraps Android's CountDownTimer so that ticks reach onCountdownTick only after startCountdown
 * sets started; otherwise each tick logs a warning. Each instance carries an id, and isSameTimer
 * cancels the timer when asked about a different id.
 */
package unnamed;

import android.os.CountDownTimer;

public abstract class VinCountdownTimer extends CountDownTimer {

    public final long timerId;
    public boolean started;
    public long lastTick;

    public VinCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        timerId = NumberFormats.of(10).longValue();
        lastTick = 0;
    }

    public abstract void onCountdownTick(long millisUntilFinished);

    @Override
    public final void onTick(long millisUntilFinished) {
        if (started) {
            onCountdownTick(millisUntilFinished);
        } else {
            ActivityBoxHelper.logWarning(VinCountdownTimer.class.getSimpleName(), "countdown " + timerId + " not started!");
        }
    }

    @Override
    public void onFinish() {
        ActivityBoxHelper.logDebug(VinCountdownTimer.class.getSimpleName(), "countdown " + timerId + " finished");
    }

    /**
     * Returns true when the id matches; otherwise it treats this instance as a stale duplicate,
     * cancels it and returns false.
     */
    public final boolean isSameTimer(long id) {
        if (timerId!=id) {
            ActivityBoxHelper.logWarning(VinCountdownTimer.class.getSimpleName(), "duplicate countdowntimer " + timerId);
            cancelCountdown();
            return false;
        }
        return true;
    }

    public final void startCountdown() {
        started = true;
        start();
        ActivityBoxHelper.logDebug(VinCountdownTimer.class.getSimpleName(), "countdown " + timerId + " started");
    }

    public final void cancelCountdown() {
        // Clearing started first means any tick still delivered after cancelling is logged rather
        // than forwarded.
        started = false;
        cancel();
        ActivityBoxHelper.logDebug(VinCountdownTimer.class.getSimpleName(), "countdown " + timerId + " cancelled");
    }

}
