package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_SmartTarget;

/**
 * Each mode edits one field of targetHandler.targetBox from a seek bar. Progress is shifted down by 10, so progress 0
 * maps to -10 and progress 10 to zero.
 */
public final class SmartTargetSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final Activity_SmartTarget activity;

    public SmartTargetSeekListener(Activity_SmartTarget activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    /**
     * Modes 0, 7, 8 and default (9 and up) set heart rate limits as a base plus the shifted
     * progress, so base 170 with progress 13 gives 173. Modes 1 to 6 store the shifted progress as
     * an offset and display it divided by 100, so progress 15 stores 5, shown as 0.05.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (mode) {
            case 0: {
                int progress = seekBar.getProgress() - 10;
                Activity_SmartTarget activity = this.activity;
                // Each HR limit is its zone's base plus the shifted progress (aerobic, tempo and
                // threshold below).
                activity.targetHandler.targetBox.vo2maxHrLimit = activity.vo2maxHrBase + progress;
                activity.vo2maxHrText.setText("" + activity.targetHandler.targetBox.vo2maxHrLimit);
                return;
            }
            case 1: {
                Activity_SmartTarget activity2 = this.activity;
                activity2.targetHandler.targetBox.aerobicOffset = seekBar.getProgress() - 10;
                TextView textView = activity2.aerobicValue;
                double d = activity2.targetHandler.targetBox.aerobicOffset / 100.0;
                textView.setText(NumberFormats.decimal.format(d));
                return;
            }
            case 2: {
                Activity_SmartTarget activity3 = this.activity;
                activity3.targetHandler.targetBox.tempoOffset = seekBar.getProgress() - 10;
                TextView textView2 = activity3.tempoValue;
                double d2 = activity3.targetHandler.targetBox.tempoOffset / 100.0;
                textView2.setText(NumberFormats.decimal.format(d2));
                return;
            }
            case 3: {
                Activity_SmartTarget activity4 = this.activity;
                activity4.targetHandler.targetBox.thresholdOffset = seekBar.getProgress() - 10;
                TextView textView3 = activity4.thresholdValue;
                double d3 = activity4.targetHandler.targetBox.thresholdOffset / 100.0;
                textView3.setText(NumberFormats.decimal.format(d3));
                return;
            }
            case 4: {
                Activity_SmartTarget activity5 = this.activity;
                activity5.targetHandler.targetBox.vo2maxOffset = seekBar.getProgress() - 10;
                TextView textView4 = activity5.vo2maxValue;
                double d4 = activity5.targetHandler.targetBox.vo2maxOffset / 100.0;
                textView4.setText(NumberFormats.decimal.format(d4));
                return;
            }
            case 5: {
                Activity_SmartTarget activity6 = this.activity;
                activity6.targetHandler.targetBox.anaerobicOffset = seekBar.getProgress() - 10;
                TextView textView5 = activity6.anaerobicValue;
                double d5 = activity6.targetHandler.targetBox.anaerobicOffset / 100.0;
                textView5.setText(NumberFormats.decimal.format(d5));
                return;
            }
            case 6: {
                Activity_SmartTarget activity7 = this.activity;
                activity7.targetHandler.targetBox.neuromuscularOffset = seekBar.getProgress() - 10;
                TextView textView6 = activity7.neuromuscularValue;
                double d6 = activity7.targetHandler.targetBox.neuromuscularOffset / 100.0;
                textView6.setText(NumberFormats.decimal.format(d6));
                return;
            }
            case 7: {
                int progress2 = seekBar.getProgress() - 10;
                Activity_SmartTarget activity8 = this.activity;
                activity8.targetHandler.targetBox.aerobicHrLimit = activity8.aerobicHrBase + progress2;
                activity8.aerobicHrText.setText("" + activity8.targetHandler.targetBox.aerobicHrLimit);
                return;
            }
            case 8: {
                int progress3 = seekBar.getProgress() - 10;
                Activity_SmartTarget activity9 = this.activity;
                activity9.targetHandler.targetBox.tempoHrLimit = activity9.tempoHrBase + progress3;
                activity9.tempoHrText.setText("" + activity9.targetHandler.targetBox.tempoHrLimit);
                return;
            }
            default: {
                int progress4 = seekBar.getProgress() - 10;
                Activity_SmartTarget activity10 = this.activity;
                activity10.targetHandler.targetBox.thresholdHrLimit = activity10.thresholdHrBase + progress4;
                activity10.thresholdHrText.setText("" + activity10.targetHandler.targetBox.thresholdHrLimit);
                return;
            }
        }
    }

    /**
     * No mode reacts to the start or end of a drag; values change only in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }
}
