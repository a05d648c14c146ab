package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;

/**
 * The RPE bar of the Lambert test's stop dialog: the bar's value is the perceived effort, and its
 * label shows the effort's text.
 */
public final class RpeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PerceivedEffortBeanBox perceivedEffort;
    public final TextView rpeText;
    public final View dialogView;

    public RpeSeekListener(PerceivedEffortBeanBox perceivedEffort, TextView rpeText, View dialogView) {
        this.perceivedEffort = perceivedEffort;
        this.rpeText = rpeText;
        this.dialogView = dialogView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.perceivedEffort.effort = progress;
        this.rpeText.setText(this.perceivedEffort.getEffortText(this.dialogView.getContext()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
