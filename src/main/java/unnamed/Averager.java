package unnamed;

import android.view.View;
import android.widget.Chronometer;

import java.util.List;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.components.ProgressLineData;

/**
 * The altitude graph of a workout screen: a ProgressLineData (the layout's "chart" view, null when
 * the layout has none) that is started at the first altitude and then takes one point per second
 * over a span of {@code seconds}. With {@code graded} each segment is coloured by its grade.
 */
public final class Averager {

    public final WithDevicesBaseActivity activity;
    public final Chronometer timer;
    public final ProgressLineData progressLine;
    public final long seconds;
    public List<?> route;
    /** Lowest altitude shown; the line keeps 100 m of headroom above the first value. */
    public float startValue;

    public Averager(WithDevicesBaseActivity activity, long seconds, Chronometer timer, boolean graded) {
        this.activity = activity;
        this.seconds = seconds;
        this.timer = timer;
        View view = activity.findViewById(R.id.chart);
        this.progressLine = view instanceof ProgressLineData ? (ProgressLineData) view : null;
        if (progressLine != null) {
            progressLine.stepMode = graded;
        }
    }

    /** True once the line exists and runs. */
    public final boolean isReady() {
        return progressLine != null && progressLine.running;
    }

    /**
     * Starts the line at the given altitude: the floor is 50 m below it and the top 100 m above,
     * so a ride starting at 600 m shows 550 to 700 m.
     */
    public final void start(float altitude) {
        startValue = altitude;
        if (progressLine != null) {
            progressLine.start(Math.max(seconds, 1L), altitude + 100.0f, altitude, altitude, altitude - 50.0f, 0.0f);
        }
    }

    /** One second of ride at the given altitude and grade; a point below the floor lowers it. */
    public final void addPoint(float altitude, float grade) {
        if (!isReady()) {
            return;
        }
        if (altitude < progressLine.floor) {
            progressLine.rebase(activity, altitude - 20.0f);
        }
        progressLine.addSample(1.0f, altitude, grade);
    }

    public final void setValues(ChartSeries series) {
        if (progressLine != null) {
            progressLine.setValues(series);
        }
    }

    public final void setRoute(List<?> route) {
        this.route = route;
    }
}
