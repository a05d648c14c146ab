package unnamed;

import android.widget.ImageView;

import es.zalreto.xproject.activity.Activity_GpxBase;
import es.zalreto.xproject.R;

/**
 * Mode 0, each second of a ride, records it and refreshes slope state on the GPX screen. Any
 * other mode cancels the countdown timer if one exists.
 */
public final class GpxActivityTask implements Runnable {

    public final int mode;
    public final Activity_GpxBase activity;

    public GpxActivityTask(Activity_GpxBase activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity_GpxBase activity = this.activity;
        switch (mode) {
            case 0: {
                // the second ridden is recorded first, so the views below show it
                activity.recordSecond();
                GpxRaceController viewModel = activity.viewModel;
                // Nothing is shown when targetGradientValue is 0. A positive one adds an explicit "+".
                // The number itself is cadenceAvg / 100, so a cadenceAvg of 250 formats 2.5.
                double targetGradient = viewModel.targetGradientValue;
                if (targetGradient != 0.0d) {
                    String text;
                    if (targetGradient > 0.0d) {
                        double shownValue = activity.viewModel.cadenceAvg / 100.0F;
                        text = "+" + NumberFormats.g.format(shownValue);
                    } else {
                        double shownValue = viewModel.cadenceAvg / 100.0F;
                        text = NumberFormats.g.format(shownValue);
                    }
                    DialogHelper.f0(activity, text, 0);
                }
                GpxRaceController viewModel2 = activity.viewModel;
                ImageView imageView = (ImageView) activity.findViewById(R.id.imageViewSlopeCircle);
                viewModel2.session.fileItem.drawProfile(imageView, viewModel2.cadenceAvg);
                activity.updateNextSegment();
                activity.viewModel.getClass();
                int value = FitInstant.NONE;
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
