package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_Settings;

/**
 * The minimum simulation length bar of Activity_Settings: the label shows the minutes as the bar
 * moves, and the settings being edited take the value.
 */
public final class SimulationSeekBarListener extends BaseSeekBarListener {
    public final Activity_Settings activity;
    public final TextView label;

    public SimulationSeekBarListener(Activity_Settings activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        label.setText(progress + " m");
    }

    @Override
    public final void commitValue() {
        activity.viewModel.settings.setMinSimulationLength(seekBar.getProgress());
    }
}
