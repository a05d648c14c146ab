/*
 * Listens to one seek bar that rates either effort (mode 0) or fatigue (any other mode) for the
 * workout identified by the bean's start date. Each progress change writes the value into the
 * shared effortBox and refreshes valueLabel with the box's formatted text. run stores the progress
 * of both bars with the current time and tells the adapter to redraw its rows.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;

import java.util.Calendar;

public final class PerceivedEffortSeekListener extends BaseSeekBarListener {
    public final BaseAdapter adapter;
    public final PerceivedEffortBeanBox effortBox;
    /**
     * Used only to obtain a Context for formatting the label text.
     */
    public final View view;
    public final TextView valueLabel;
    public final SeekBar seekBar;
    // 0: this listener edits the effort, otherwise the fatigue
    public final int mode;
    public final StatisticsBean bean;

    public PerceivedEffortSeekListener(BaseAdapter adapter, TextView textView, PerceivedEffortBeanBox perceivedEffortBeanBox, View view, StatisticsBean bean, SeekBar seekBar, int mode) {
        super();
        this.mode = mode;
        this.adapter = adapter;
        this.valueLabel = textView;
        this.effortBox = perceivedEffortBeanBox;
        this.view = view;
        this.bean = bean;
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 passes the inherited bar's progress before this bar's; the default branch
                // swaps them, so the order of the two values depends on which bar this listener
                // owns.
                PerceivedEffortStore.save(this.bean.getStartDate(), super.seekBar.getProgress(), this.seekBar.getProgress(), Calendar.getInstance().getTimeInMillis());
                this.adapter.notifyDataSetChanged();
                return;
            default:
                PerceivedEffortStore.save(this.bean.getStartDate(), this.seekBar.getProgress(), super.seekBar.getProgress(), Calendar.getInstance().getTimeInMillis());
                this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                super.onProgressChanged(seekBar, progress, fromUser);
                this.valueLabel.setVisibility(View.VISIBLE);
                // Progress is re-read from the bar rather than taken from the argument, and the
                // box field is set before the text is built so the label shows the new value.
                progress = seekBar.getProgress();
                this.effortBox.effort = progress;
                this.valueLabel.setText(this.effortBox.getEffortText(this.view.getContext()));
                return;
            }
            default:
                super.onProgressChanged(seekBar, progress, fromUser);
                this.valueLabel.setVisibility(View.VISIBLE);
                progress = seekBar.getProgress();
                // Any non-zero mode, including a negative one, lands here and edits fatigue.
                this.effortBox.fatigue = progress;
                this.valueLabel.setText(this.effortBox.getFatigueText(this.view.getContext()));
        }
    }
}
