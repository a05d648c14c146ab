/*
 * Turns a seek bar's position into one setting of the activity's shared targetHandler.targetBox
 * and echoes that setting in a label. Modes 1 to 6 set the six zone offsets. Mode 0 sets the
 * vo2max heart-rate limit, 7 the aerobic limit and 8 the tempo limit; any other value sets the
 * threshold limit. Every move writes straight into the box, so it holds the latest position
 * without a separate save step.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_SmartTarget;

/**
 * Each mode edits one field of targetHandler.targetBox from a seek bar. Progress is shifted down by 10, so progress 0
 * maps to -10 and progress 10 to zero.
 */
public final class SmartTargetSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Values above 8 and negative values all reach the default case, which edits the threshold
     * heart-rate limit.
     */
    public final int mode;
    public final Activity_SmartTarget activity;

    public SmartTargetSeekListener(Activity_SmartTarget activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
        switch (mode) {
            case 0: {
                // Example: with vo2maxHrBase 180, progress 3 gives 3 - 10 = -7 and a limit of 173,
                // while progress 20 gives 190.
                int progress = seekBar.getProgress() - 10;
                Activity_SmartTarget activity = this.activity;
                // Each HR limit is its zone's base plus the shifted progress (aerobic, tempo and
                // threshold below).
                activity.targetHandler.targetBox.vo2maxHrLimit = activity.vo2maxHrBase + progress;
                // Concatenating with an empty string turns the int limit into its decimal text for
                // the label.
                activity.vo2maxHrText.setText("" + activity.targetHandler.targetBox.vo2maxHrLimit);
                return;
            }
            case 1: {
                Activity_SmartTarget activity = this.activity;
                // Offsets are stored as whole hundredths and divided by 100 only for display, so
                // progress 0 stores -10 and formats -0.1, and progress 15 stores 5 and formats
                // 0.05.
                activity.targetHandler.targetBox.aerobicOffset = seekBar.getProgress() - 10;
                TextView textView = activity.aerobicValue;
                // Dividing by the double 100.0 keeps the fraction; integer division would turn 5
                // into 0.
                double shownOffset = activity.targetHandler.targetBox.aerobicOffset / 100.0;
                textView.setText(NumberFormats.decimal.format(shownOffset));
                return;
            }
            case 2: {
                Activity_SmartTarget activity = this.activity;
                // Same mapping as mode 1, applied to the tempo offset and its label.
                activity.targetHandler.targetBox.tempoOffset = seekBar.getProgress() - 10;
                TextView textView = activity.tempoValue;
                double shownOffset = activity.targetHandler.targetBox.tempoOffset / 100.0;
                textView.setText(NumberFormats.decimal.format(shownOffset));
                return;
            }
            case 3: {
                Activity_SmartTarget activity = this.activity;
                // Same mapping as mode 1, applied to the threshold offset and its label.
                activity.targetHandler.targetBox.thresholdOffset = seekBar.getProgress() - 10;
                TextView textView = activity.thresholdValue;
                double shownOffset = activity.targetHandler.targetBox.thresholdOffset / 100.0;
                textView.setText(NumberFormats.decimal.format(shownOffset));
                return;
            }
            case 4: {
                Activity_SmartTarget activity = this.activity;
                // Same mapping as mode 1, applied to the vo2max offset and its label.
                activity.targetHandler.targetBox.vo2maxOffset = seekBar.getProgress() - 10;
                TextView textView = activity.vo2maxValue;
                double shownOffset = activity.targetHandler.targetBox.vo2maxOffset / 100.0;
                textView.setText(NumberFormats.decimal.format(shownOffset));
                return;
            }
            case 5: {
                Activity_SmartTarget activity = this.activity;
                // Same mapping as mode 1, applied to the anaerobic offset and its label.
                activity.targetHandler.targetBox.anaerobicOffset = seekBar.getProgress() - 10;
                TextView textView = activity.anaerobicValue;
                double shownOffset = activity.targetHandler.targetBox.anaerobicOffset / 100.0;
                textView.setText(NumberFormats.decimal.format(shownOffset));
                return;
            }
            case 6: {
                Activity_SmartTarget activity = this.activity;
                // Same mapping as mode 1, applied to the neuromuscular offset and its label.
                activity.targetHandler.targetBox.neuromuscularOffset = seekBar.getProgress() - 10;
                TextView textView = activity.neuromuscularValue;
                double shownOffset = activity.targetHandler.targetBox.neuromuscularOffset / 100.0;
                textView.setText(NumberFormats.decimal.format(shownOffset));
                return;
            }
            case 7: {
                // Same shift as mode 0 but around aerobicHrBase; for example, base 140 and
                // progress 10 keep the limit at 140.
                int progress = seekBar.getProgress() - 10;
                Activity_SmartTarget activity = this.activity;
                activity.targetHandler.targetBox.aerobicHrLimit = activity.aerobicHrBase + progress;
                activity.aerobicHrText.setText("" + activity.targetHandler.targetBox.aerobicHrLimit);
                return;
            }
            case 8: {
                // Same shift around tempoHrBase, shown in tempoHrText.
                int progress = seekBar.getProgress() - 10;
                Activity_SmartTarget activity = this.activity;
                activity.targetHandler.targetBox.tempoHrLimit = activity.tempoHrBase + progress;
                activity.tempoHrText.setText("" + activity.targetHandler.targetBox.tempoHrLimit);
                return;
            }
            default: {
                // Same shift around thresholdHrBase, shown in thresholdHrText.
                int progress = seekBar.getProgress() - 10;
                Activity_SmartTarget activity = this.activity;
                activity.targetHandler.targetBox.thresholdHrLimit = activity.thresholdHrBase + progress;
                activity.thresholdHrText.setText("" + activity.targetHandler.targetBox.thresholdHrLimit);
                return;
            }
        }
    }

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
