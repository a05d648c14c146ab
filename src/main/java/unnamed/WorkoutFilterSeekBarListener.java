/*
 * Keeps four workout-filter bounds in the activity's view model in step with four seek bars. While
 * a bar moves, onProgressChanged stores its progress times 15 in the matching bound and shows that
 * number in its label. When the user lets go of any bar, onStopTrackingTouch repairs crossed
 * bounds. A time minimum above its maximum raises the maximum, and a duration minimum above its
 * maximum lowers the minimum; in both cases the affected bar moves to match.
 */
package unnamed;

import es.zalreto.xproject.R;

import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_WorkoutFilter;

public final class WorkoutFilterSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final Activity_WorkoutFilter activity;
    public final SeekBar seekBarFirst;
    public final SeekBar seekBarSecond;
    public final SeekBar seekBarThird;
    public final SeekBar seekBarFourth;

    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        // Example: the first bar at 4 and the second at 2 give minTime 60 and maxTime 30, so
        // maxTime becomes 60 and the second bar moves to 4. setProgress fires onProgressChanged
        // again, which stores the same 60 and refreshes the label.
        if (this.activity.filterViewModel.minTime > this.activity.filterViewModel.maxTime)
        {
            this.activity.filterViewModel.maxTime = this.activity.filterViewModel.minTime;
            this.seekBarSecond.setProgress(this.activity.filterViewModel.maxTime / 15);
        }

        if (this.activity.filterViewModel.minDuration > this.activity.filterViewModel.maxDuration)
        {
            this.activity.filterViewModel.minDuration = this.activity.filterViewModel.maxDuration;
            this.seekBarThird.setProgress(this.activity.filterViewModel.maxDuration / 15);
        }
    }

    public WorkoutFilterSeekBarListener(Activity_WorkoutFilter activity, SeekBar seekBarFirst, TextView labelFirst, SeekBar seekBarSecond, TextView labelSecond, SeekBar seekBarThird, TextView labelThird, SeekBar seekBarFourth, TextView labelFourth)
    {
        this.activity = activity;

        this.seekBarFirst = seekBarFirst;
        this.seekBarSecond = seekBarSecond;
        this.seekBarThird = seekBarThird;
        this.seekBarFourth = seekBarFourth;

        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (seekBar.getId() == R.id.seekbarFirst)
        {
            // Every bar step is worth 15, so the division by 15 in onStopTrackingTouch gives back
            // the exact progress.
            this.activity.filterViewModel.minTime = this.seekBarFirst.getProgress() * 15;
            this.labelFirst.setText(String.valueOf(this.activity.filterViewModel.minTime));
        }
        else if (seekBar.getId() == R.id.seekbarSecond)
        {
            this.activity.filterViewModel.maxTime = this.seekBarSecond.getProgress() * 15;
            this.labelSecond.setText(String.valueOf(this.activity.filterViewModel.maxTime));
        }
        else if (seekBar.getId() == R.id.seekbarThird)
        {
            this.activity.filterViewModel.minDuration = this.seekBarThird.getProgress() * 15;
            this.labelThird.setText(String.valueOf(this.activity.filterViewModel.minDuration));
        }
        else if (seekBar.getId() == R.id.seekbarFourth)
        {
            this.activity.filterViewModel.maxDuration = this.seekBarFourth.getProgress() * 15;
            this.labelFourth.setText(String.valueOf(this.activity.filterViewModel.maxDuration));
        }
    }
}
