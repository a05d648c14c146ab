package unnamed;

import android.view.View;
import android.widget.Chronometer;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.components.ProgressLineData;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The live graphs of a workout screen. The layout's three ProgressLineData views carry power
 * (progressLeft), heart rate (progressRight) and cadence, or speed on the outdoor and GPX
 * screens (progressCenter); the W'bal values are kept as a series. Every sample moves the lines
 * by its step along a span of {@code seconds}. A view missing from the layout stays null.
 */
public final class WorkoutGraphs {

    public final WithDevicesBaseActivity activity;
    public final Chronometer timer;

    public final View powerLine;
    public final View hrLine;
    public final View cadenceLine;
    public final View speedLine;
    public final ChartSeries wbalValues = new ChartSeries();

    /** Seconds the graphs span. */
    public long seconds;
    /** Seconds already on the graphs when they are (re)started. */
    public long offset;
    /** Span limit set by setTimeLimit; 0 means none. */
    public long timeLimit;
    public float averagePower;
    public boolean updatesStopped;

    public WorkoutGraphs(WithDevicesBaseActivity activity, long seconds, Chronometer timer) {
        this.activity = activity;
        this.seconds = seconds;
        this.timer = timer;
        this.powerLine = lineView(R.id.progressLeft);
        this.hrLine = lineView(R.id.progressRight);
        // the centre line shows cadence indoors and speed outdoors, so both roles share it
        this.cadenceLine = lineView(R.id.progressCenter);
        this.speedLine = this.cadenceLine;
    }

    private View lineView(int id) {
        View view = activity.findViewById(id);
        return view instanceof ProgressLineData ? view : null;
    }

    /** Starts the lines from the beginning; stored points are dropped. */
    public final void init() {
        clear();
        offset = 0L;
        updatesStopped = false;
        start();
    }

    /**
     * Starts every line over the current span, continuing from offset. Power runs up to 1.5 times
     * the FTP with the FTP marked, heart rate from 50 up to 1.2 times the threshold, cadence from 0
     * to 150 rpm with 90 marked (speed uses the same line and scale).
     */
    public final void start() {
        updatesStopped = false;
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        int ftp = Math.max(preferences.getFtp(), 100);
        int hrThreshold = Math.max(preferences.getHrThreshold(), 100);
        startLine(powerLine, ftp * 1.5f, ftp, 0.0f);
        startLine(hrLine, hrThreshold * 1.2f, hrThreshold, 50.0f);
        startLine(cadenceLine, 150.0f, 90.0f, 0.0f);
        if (averagePower > 0.0f) {
            setAveragePower(averagePower);
        }
    }

    private void startLine(View view, float max, float mark, float floor) {
        if (view != null) {
            ((ProgressLineData) view).start(Math.max(seconds, 1L), max, floor, mark, floor, offset);
        }
    }

    private static void addTo(View view, float step, float value) {
        if (view != null) {
            ((ProgressLineData) view).addSample(step, value, 0.0f);
        }
    }

    /** One sample of an indoor workout at {@code time} seconds, {@code step} seconds long. */
    public final void addSample(long time, float step, float heartRate, float power, float cadence, float wbal) {
        if (updatesStopped) {
            return;
        }
        if (time > seconds) {
            setElapsed(time);
        }
        addTo(hrLine, step, heartRate);
        addTo(powerLine, step, power);
        addTo(cadenceLine, step, cadence);
        wbalValues.add(new SeriesPoint((float) time, wbal, 0.0f));
    }

    /** One recorded point of an outdoor ride; cadence has no line of its own there. */
    public final void addPoint(long time, float step, float speed, float heartRate, float power, float cadence) {
        if (updatesStopped) {
            return;
        }
        if (time > seconds) {
            setElapsed(time);
        }
        addTo(speedLine, step, speed);
        addTo(hrLine, step, heartRate);
        addTo(powerLine, step, power);
        if (cadenceLine != speedLine) {
            addTo(cadenceLine, step, cadence);
        }
    }

    /** Sets the span and the starting offset; with restart the lines start again on them. */
    public final void setTimeRange(long seconds, long offset, boolean restart) {
        this.seconds = seconds;
        this.offset = offset;
        if (restart) {
            stop();
            start();
        }
    }

    /** Spans the time axis from {@code from} to {@code to} seconds. */
    public final void setAxisRange(long from, long offset, long to, boolean restart) {
        setTimeRange(to - from, offset, restart);
    }

    /** The span never shrinks below the limit when the elapsed time is moved. */
    public final void setTimeLimit(long limit, long offset, boolean restart) {
        this.timeLimit = limit;
        setTimeRange(Math.max(seconds, limit), offset, restart);
    }

    /** The workout got longer (or shorter): the lines are rescaled to the new span. */
    public final void setElapsed(long elapsed) {
        seconds = Math.max(elapsed, timeLimit);
        for (View view : new View[]{powerLine, hrLine, cadenceLine}) {
            if (view != null) {
                ProgressLineData line = (ProgressLineData) view;
                line.span = Math.max(seconds, 1L);
                line.refreshMetrics(activity);
            }
        }
    }

    public final void setWbalValues(ChartSeries series) {
        if (series != null && series != wbalValues) {
            wbalValues.clear();
            wbalValues.addAll(series);
        }
    }

    /** Marks the average power on the power line. */
    public final void setAveragePower(float averagePower) {
        this.averagePower = averagePower;
        if (powerLine != null) {
            ProgressLineData line = (ProgressLineData) powerLine;
            if (line.floor != null) {
                line.markIndex = Math.round(averagePower - line.floor);
                line.invalidate();
            }
        }
    }

    /** Moves the lines back (negative) or forward by a time in milliseconds. */
    public final void shiftTime(float millis) {
        float step = millis / 1000.0f;
        for (View view : new View[]{powerLine, hrLine, cadenceLine}) {
            if (view != null) {
                ((ProgressLineData) view).addStep(step);
            }
        }
    }

    /** Skips ahead by a time in milliseconds, leaving a gap on the lines. */
    public final void extendTime(long millis) {
        shiftTime((float) millis);
    }

    public final void setHeartRateHidden(boolean hidden) {
        setHidden(hrLine, hidden);
    }

    /** Also hides the speed of the outdoor screen, which shares the centre line. */
    public final void setCadenceHidden(boolean hidden) {
        setHidden(cadenceLine, hidden);
    }

    public final void setPowerHidden(boolean hidden) {
        setHidden(powerLine, hidden);
    }

    private static void setHidden(View view, boolean hidden) {
        if (view != null) {
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Stops the lines; their points are kept. */
    public final void stop() {
        for (View view : new View[]{powerLine, hrLine, cadenceLine}) {
            if (view != null) {
                ((ProgressLineData) view).stop();
            }
        }
    }

    /** No further samples are taken until the next start. */
    public final void stopUpdates() {
        updatesStopped = true;
        stop();
    }

    /** Drops every point of the lines and the W'bal values. */
    public final void clear() {
        for (View view : new View[]{powerLine, hrLine, cadenceLine}) {
            if (view != null) {
                ((ProgressLineData) view).values.clear();
                view.invalidate();
            }
        }
        wbalValues.clear();
    }

    /** Elapsed times of the laps taken so far, oldest first (the "lap" marks of saveLap). */
    public final java.util.ArrayList<Long> lapTimes = new java.util.ArrayList<>();

    /**
     * Takes the laps from the ride's stored instants: only the "lap" marks count. A null list
     * leaves no laps.
     */
    public final void setLaps(java.util.List<FitInstant> instants) {
        lapTimes.clear();
        if (instants != null) {
            for (FitInstant instant : instants) {
                if ("lap".equals(instant.type)) {
                    lapTimes.add(instant.elapsed);
                }
            }
        }
    }
}
