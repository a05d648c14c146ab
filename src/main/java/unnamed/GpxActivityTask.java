package unnamed;

import android.widget.ImageView;

import es.zalreto.xproject.activity.Activity_GpxBase;
import es.zalreto.xproject.R;

/**
 * Mode 0 refreshes slope state on the GPX screen. Any other mode cancels the countdown timer if
 * one exists.
 */
public final class GpxActivityTask implements Runnable {

    public final int mode;
    public final Activity_GpxBase activity;

    public GpxActivityTask(Activity_GpxBase activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity_GpxBase activity = this.activity;
        switch (mode) {
            case 0: {
                GpxRaceController viewModel = activity.viewModel;
                // Nothing is shown when Q is 0. A positive Q adds an explicit "+". The number
                // itself is g0 / 100, so a g0 of 250 formats 2.5.
                double d10 = viewModel.Q;
                if (d10 != 0.0d) {
                    String text;
                    if (d10 > 0.0d) {
                        double d11 = activity.viewModel.g0 / 100.0F;
                        text = "+" + NumberFormats.g.format(d11);
                    } else {
                        double d12 = viewModel.g0 / 100.0F;
                        text = NumberFormats.g.format(d12);
                    }
                    DialogHelper.f0(activity, text, 0);
                }
                BaseRaceController viewModel2 = activity.viewModel;
                ImageView imageView = (ImageView) activity.findViewById(R.id.imageViewSlopeCircle);
                viewModel2.F0.l0.e(imageView, viewModel2.g0);
                activity.updateNextSegment();
                activity.viewModel.getClass();
                int value = FitInstant.E;
                return;
            }
            // A null timer is ignored.
            default: {
                VinCountdownTimer vinCountdownTimer = activity.timer;
                if (vinCountdownTimer != null) {
                    vinCountdownTimer.cancelCountdown();
                    return;
                }
                return;
            }
        }
    }
}
