package unnamed;

import android.app.Activity;

import es.zalreto.xproject.activity.Activity_GpxMultiplayer;
import es.zalreto.xproject.activity.Activity_MisterVin;

/**
 * Open-ended one-second timer of the two multiplayer screens, mode picking the screen it casts
 * to on ticks: 0 Activity_MisterVin, whose session list and count are refreshed; 1
 * Activity_GpxMultiplayer, whose ride views, slope and partaker list are refreshed and whose
 * rider's instant is sent to the session. A screen that is finishing stops the timer.
 */
public final class TimerTaskRunnable extends VinCountdownTimer {
    public final int mode;
    public final Activity activity;

    public TimerTaskRunnable(Activity_MisterVin activity) {
        this(activity, 0);
    }

    public TimerTaskRunnable(Activity activity, int mode) {
        super(Long.MAX_VALUE, 1000L);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCountdownTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancelCountdown();
            return;
        }
        switch (mode) {
            case 1: {
                Activity_GpxMultiplayer owner = (Activity_GpxMultiplayer) activity;
                owner.viewModel.updateViews();
                new GpxActivityTask(owner, 0).run();
                owner.viewModel.sendMultiplayerInstant();
                if (owner.sessionAdapter != null) {
                    owner.sessionAdapter.notifyDataSetChanged();
                }
                return;
            }
            default:
                Activity_MisterVin.updateSessionCount((Activity_MisterVin) activity);
        }
    }
}
