/*
 * Listens to one of two seek bars on the diet screen and writes its position into the view model's
 * settings. Mode 0 treats the bar as the job level. Any other mode treats it as the diet choice:
 * progress is turned into diet text, and the txtDietName label follows the bar as it moves.
 * Settings are written on every progress change, but refreshZones recomputes the zones only when
 * the user releases the bar.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Diet;
import es.zalreto.xproject.model.DietZones;

public final class DietSeekBarListener extends BaseSeekBarListener {
    public final int mode;
    
    public final Activity_Diet activity;
    
    public DietSeekBarListener(Activity_Diet activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // seekBar here is the field inherited from BaseSeekBarListener, not a parameter.
                this.activity.viewModel.settings.setJob(seekBar.getProgress());
                return;
            default:
                this.activity.viewModel.settings.setDiet(DietZones.getDietText(seekBar.getProgress()));
                return;
        }
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                super.onProgressChanged(seekBar, progress, fromUser);
                // Reads the activity's jobSeekBar rather than the seekBar argument, so this mode
                // stays tied to the job bar.
                this.activity.viewModel.settings.setJob(this.activity.jobSeekBar.getProgress());
                return;
            default:
                super.onProgressChanged(seekBar, progress, fromUser);
                ((TextView) this.activity.findViewById(R.id.txtDietName)).setText(DietZones.getDietText(this.activity, seekBar.getProgress()));
                this.activity.viewModel.settings.setDiet(DietZones.getDietText(seekBar.getProgress()));
                return;
        }
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                this.activity.viewModel.settings.setJob(this.activity.jobSeekBar.getProgress());
                this.activity.refreshZones();
                return;
            default:
                this.activity.viewModel.settings.setDiet(DietZones.getDietText(seekBar.getProgress()));
                this.activity.refreshZones();
                return;
        }
    }
}
