/*
 * Handles one of a pair of seek bars for a perceived-effort entry, chosen by modeIndex: 0 drives
 * effort and any other value drives fatigue. Each progress change writes the new value into the
 * shared box and shows its text in valueText. commitValue saves effort, fatigue, the box's start
 * date and the current time through PerceivedEffortStore, taking one value from the inherited
 * seekBar field and the other from slider.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;

import java.util.Calendar;

public final class EffortSeekBarListener extends BaseSeekBarListener {
    public final int modeIndex;
    
    public final TextView valueText;

    public final PerceivedEffortBeanBox box;
    public final View container;
    /**
     * The other bar of the pair; its progress supplies the value this listener does not drive.
     */
    public final SeekBar slider;

    public EffortSeekBarListener(TextView valueText, PerceivedEffortBeanBox box, View container, SeekBar slider, int action) {
        super();
        this.modeIndex = action;
        this.valueText = valueText;
        this.box = box;
        this.container = container;
        this.slider = slider;
    }

    @Override
    public final void commitValue() {
        switch (this.modeIndex) {
            case 0:
                // Effort is the first value and fatigue the second, so the two progress sources
                // swap places in the default branch.
                PerceivedEffortStore.save(this.box.startDate, seekBar.getProgress(), this.slider.getProgress(), Calendar.getInstance().getTimeInMillis());
                return;
            default:
                PerceivedEffortStore.save(this.box.startDate, this.slider.getProgress(), seekBar.getProgress(), Calendar.getInstance().getTimeInMillis());
                return;
        }
    }
    
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.modeIndex) {
            case 0:
                // The super call runs before the text view is shown and refreshed.
                super.onProgressChanged(seekBar, progress, fromUser);
                TextView vi = this.valueText;
                vi.setVisibility(View.VISIBLE);
                int progress2 = seekBar.getProgress();
                PerceivedEffortBeanBox perceivedEffortBeanBox = this.box;
                // The box field is set before getEffortText is called, so the text shows the new
                // value.
                perceivedEffortBeanBox.effort = progress2;
                vi.setText(perceivedEffortBeanBox.getEffortText(this.container.getContext()));
                return;
            default:
                super.onProgressChanged(seekBar, progress, fromUser);
                TextView vi2 = this.valueText;
                vi2.setVisibility(View.VISIBLE);
                int progress3 = seekBar.getProgress();
                PerceivedEffortBeanBox perceivedEffortBeanBox2 = this.box;
                perceivedEffortBeanBox2.fatigue = progress3;
                vi2.setText(perceivedEffortBeanBox2.getFatigueText(this.container.getContext()));
                return;
        }
    }
}
