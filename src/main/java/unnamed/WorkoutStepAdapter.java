/*
 * Fills a list with one two-line row per entry of steps. getView builds each row's title from the
 * WorkoutStep's repeat count, duration, target, ramp end and recovery part, and target() turns
 * each percentage into the text shown. The six fields are set once in the constructor and only
 * read afterwards. getItem returns the raw list element and getItemId returns its position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.zalreto.xproject.activity.WithDevicesBaseActivity;

import java.util.ArrayList;

/**
 * The step list of a structured workout's info panel (WorkoutController.refreshUi): one row per
 * step with its duration and target, in watts of the given FTP (100 shows percentages) or as a
 * heart-rate band. The placeholder steps of the tests (hasIntensity, hasFlag) show the workout's
 * description and its length instead.
 */
public final class WorkoutStepAdapter extends BaseAdapter {
    public final WithDevicesBaseActivity activity;
    public final int ftp;
    public final ArrayList steps;
    public final String description;
    public final String intervalLabel;
    public final boolean showHeartRate;

    public WorkoutStepAdapter(WithDevicesBaseActivity activity, int ftp, ArrayList steps, String description, String intervalLabel, boolean showHeartRate) {
        this.activity = activity;
        this.ftp = ftp;
        this.steps = steps;
        this.description = description;
        this.intervalLabel = intervalLabel;
        this.showHeartRate = showHeartRate;
    }

    @Override
    public int getCount() {
        return this.steps.size();
    }

    @Override
    public Object getItem(int position) {
        return this.steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list passes one, which keeps every row on the two-line
        // layout whose text1 and text2 ids are looked up below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        TextView title = (TextView) view.findViewById(android.R.id.text1);
        TextView subtitle = (TextView) view.findViewById(android.R.id.text2);
        // The raw ArrayList is cast per row, so an element that is not a WorkoutStep throws
        // ClassCastException here.
        WorkoutStep step = (WorkoutStep) this.steps.get(position);
        if (step.hasIntensity || step.hasFlag) {
            title.setText(this.description != null ? this.description : "");
            subtitle.setText(this.intervalLabel);
            return view;
        }
        StringBuilder text = new StringBuilder();
        // The prefix appears only for counts above 1: a repeat of 3 gives "3x ", while 1 or null
        // gives nothing.
        if (step.repeat != null && step.repeat > 1) {
            text.append(step.repeat).append("x ");
        }
        text.append(Workout.formatDuration(step.time));
        text.append(target(step.power));
        // For a ramp, the start target is followed by "- " and the end target.
        if (step.isPowerRamp()) {
            text.append("- ").append(target(step.powerEnd));
        }
        // The recovery part, after "/ ", appears only when recoveryTime is set and positive.
        if (step.recoveryTime != null && step.recoveryTime > 0) {
            text.append("/ ").append(Workout.formatDuration(step.recoveryTime)).append(target(step.recoveryPower));
        }
        // trim drops the trailing space that each target() piece leaves.
        title.setText(text.toString().trim());
        subtitle.setText(step.text != null ? step.text : "");
        return view;
    }

    /** A target in % of FTP as the rider reads it. */
    private String target(Integer percent) {
        // A null percentage counts as 0, so it shows as "0% " or "0 W ".
        int value = percent != null ? percent : 0;
        if (this.showHeartRate) {
            return WorkoutChart.hrTargetText(this.activity, value) + " ";
        }
        // With an FTP of 100, the raw percentage is shown. Otherwise watts come from integer
        // division: 73 with ftp 250 gives 73*250/100 = 182 " W " (182.5 truncated).
        return this.ftp == 100 ? value + "% " : (value * this.ftp / 100) + " W ";
    }
}
