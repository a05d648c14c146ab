package unnamed;

import android.view.View;

/**
 * A tap on an activity row's details (ActivityListAdapter): opens the activity from Strava,
 * Intervals.icu or Garmin through the adapter. Mode 0 is set on rows without a remote id, mode 1 on
 * rows with one; openActivity itself does nothing without an id.
 */
public final class RowClickListener implements View.OnClickListener {
    public final ActivityListAdapter adapter;
    public final int position;
    public final Long activityId;
    public final Long garminId;
    public final String intervalsId;
    public final long timestamp;
    public final int mode;

    public RowClickListener(ActivityListAdapter adapter, int position, Long activityId, Long garminId, String intervalsId, long timestamp, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.activityId = activityId;
        this.garminId = garminId;
        this.intervalsId = intervalsId;
        this.timestamp = timestamp;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        adapter.openActivity(position, activityId, garminId, intervalsId, timestamp);
    }
}
