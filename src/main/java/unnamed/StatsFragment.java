package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * The weekly stats view of Activity_WeekHistory: a combined chart with the two range bars and their
 * labels. The fragment only builds the views; once they exist it reports its type to the caller,
 * which takes the bars, labels and chart over and fills them.
 */
public class StatsFragment extends Fragment {
    public int type;
    public ProgressCallback caller;
    public TextView minValueText;
    public TextView maxValueText;
    public SeekBar minSeekBar;
    public SeekBar maxSeekBar;
    public CombinedChart chart;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        chart = new CombinedChart(inflater.getContext());
        minValueText = new TextView(inflater.getContext());
        minSeekBar = new SeekBar(inflater.getContext());
        maxValueText = new TextView(inflater.getContext());
        maxSeekBar = new SeekBar(inflater.getContext());
        // The chart takes the room left over by the labels and bars below it.
        layout.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(minValueText);
        layout.addView(minSeekBar);
        layout.addView(maxValueText);
        layout.addView(maxSeekBar);
        return layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller reads the views above, so it is told only after they exist.
        if (caller != null) {
            caller.onProgress(type);
        }
    }
}
