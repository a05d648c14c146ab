package unnamed;

import android.content.Context;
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
 * One chart of a plan overview: the chart and the two bars (with their values) that narrow its
 * range. The host hears the bars (it redraws the chart from their range when they move), and once
 * the views exist it is asked to fill them for its type (the plan overview: 1 daily, 2 weekly; the
 * week history: 5).
 */
public final class ChartFragment extends Fragment {
    public int type;
    public ProgressCallback host;
    public CombinedChart chart;
    public SeekBar minSeekBar;
    public SeekBar maxSeekBar;
    public TextView minValueText;
    public TextView maxValueText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        chart = new CombinedChart(context);
        root.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        minValueText = new TextView(context);
        minSeekBar = new SeekBar(context);
        maxValueText = new TextView(context);
        maxSeekBar = new SeekBar(context);
        if (host instanceof SeekBar.OnSeekBarChangeListener) {
            minSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) host);
            maxSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) host);
        }
        root.addView(minValueText);
        root.addView(minSeekBar);
        root.addView(maxValueText);
        root.addView(maxSeekBar);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host != null) {
            host.onProgress(type);
        }
    }
}
