package unnamed;

import android.view.View;

/**
 * The sync button of an activity row (ActivityListAdapter): offers the activity from the services
 * that hold it (Strava, Intervals.icu, Garmin). Mode 0 is a file not imported yet, mode 1 a
 * Garmin-sourced activity.
 */
public final class SyncClickListener implements View.OnClickListener {
    public final ActivityListAdapter adapter;
    public final int position;
    public final Long stravaId;
    public final Long garminId;
    public final String intervalsId;
    public final String activityName;
    public final long timestamp;
    public final int mode;

    public SyncClickListener(ActivityListAdapter adapter, int position, Long stravaId, Long garminId, String intervalsId, String activityName, long timestamp, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.stravaId = stravaId;
        this.garminId = garminId;
        this.intervalsId = intervalsId;
        this.activityName = activityName;
        this.timestamp = timestamp;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        adapter.showActivityMenu(position, stravaId, garminId, intervalsId, activityName, timestamp);
    }
}
