/*
 * Background task that gathers the activities stored between startTime and endTime and parses
 * their files. It adds up heart-rate and power zone totals and, when loadSigns is set, weekly
 * sums, then shows them in a dialog. onPreExecute shows progress, doInBackground fills zones,
 * activityCount and summary, and onResult reads those fields to build the view and dismiss
 * progress. Failures on a single activity are logged and that activity is skipped, so one bad file
 * does not lose the rest of the week. Only a failure outside the loops makes doInBackground return
 * FALSE.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.ZonesBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.WeekHistoryBeanBox;

import ir.mahdi.mzip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public final class WeekHistoryLoader extends CoroutineAsyncTask {
    /**
     * Replaced with a new ZonesBean on each run of doInBackground.
     */
    public ZonesBean zones;
    public final Activity_WeekHistory activity;
    /**
     * Shows and dismisses the progress indicator around the task.
     */
    public final TaggedValue3 runner;
    public final long startTime;
    public final long endTime;
    /**
     * When true, summary is allocated and each activity's totals are added to it. When false,
     * summary stays null and onResult hides the summary section.
     */
    public final boolean loadSigns;
    /**
     * Counts the activities that parsed successfully, not all the activities found in the range.
     */
    public int activityCount;
    public WeekHistoryBeanBox summary;

    public WeekHistoryLoader(Activity_WeekHistory activity, long startTime, long endTime, boolean loadSigns) {
        super("Activity_WeekHistory");
        this.activity = activity;
        this.runner = new TaggedValue3((KeyEvent.Callback) activity, 10);
        this.startTime = startTime;
        this.endTime = endTime;
        this.loadSigns = loadSigns;
        this.activityCount = 0;
        if (loadSigns) {
            this.summary = new WeekHistoryBeanBox();
        }
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        WeekHistoryBeanBox summary = this.summary;
        Boolean result;
        try {
            ArrayList<ActivityBox> boxes = new ArrayList<>(ActivityBoxHelper.findActivitiesBetween(this.startTime, this.endTime));
            ArrayList<File> files = new ArrayList<>();
            for (ActivityBox box : boxes) {
                try {
                    // Only files that exist are kept. A missing file is dropped without a log
                    // entry, while an exception is logged and skipped.
                    File file = FileHandler.getInstance().getJsonFileByName(box.fileName);
                    if (file.exists()) {
                        files.add(file);
                    }
                } catch (Exception e) {
                    ActivityBoxHelper.logDebug("Activity_WeekHistory", "error reading activityBox " + box.fileName + ": " + e);
                }
            }
            ArrayList<FitBean> beans = new ArrayList<>();
            for (File file : files) {
                try {
                    // A file that fails to parse is logged and left out of every later total.
                    beans.add(FitParser.getInstance().parse(file, true));
                } catch (Exception e) {
                    ActivityBoxHelper.logError("Activity_WeekHistory", "error reading fitBean from file " + file.getName() + ": " + e);
                }
            }
            this.zones = new ZonesBean();
            // Set after parsing and before zone processing, so an activity whose zones fail still
            // counts.
            this.activityCount = beans.size();
            for (FitBean bean : beans) {
                try {
                    ActivityBoxHelper.logDebug("Activity_WeekHistory", "processing wh:" + bean.getName());
                    // Zones are computed only for beans that lack them, from the file name, the
                    // current user's uid and the moving time.
                    if (bean.getZonesBean() == null) {
                        bean.setZonesBean(ActivityBoxHelper.getZonesBean(bean.getFileName(), AuthHelper.getCurrentUserUid(), bean.getMovingTime()));
                    }
                } catch (Exception e) {
                    ActivityBoxHelper.logError("Activity_WeekHistory", "error processing activity zones " + bean.getFileName() + " :" + e);
                }
            }
            // This second pass runs after every bean has been given its zones. A bean without
            // zones is left out of the zone totals but still added to the summary.
            for (FitBean bean : beans) {
                try {
                    if (bean.getZonesBean() != null) {
                        this.zones.add(bean);
                    }
                    if (this.loadSigns) {
                        DateUtils.format("yyyy/MM/dd", DateUtils.toDate(bean.getTimeCreated()));
                        bean.getName();
                        summary.setTss(summary.getTss() + bean.getEstimatedTssNullSafe());
                        // With an HR TSS of 0, the estimated TSS is added instead. For example,
                        // estimated 60 with HR TSS 0 adds 60, while HR TSS 75 adds 75.
                        if (bean.getHrTssNullSafe() > 0) {
                            summary.setHrTss(summary.getHrTss() + bean.getHrTss().intValue());
                        } else {
                            summary.setHrTss(summary.getHrTss() + bean.getEstimatedTssNullSafe());
                        }
                        // The distance is summed in the unit that onResult divides by 1000 to show
                        // kilometres.
                        summary.setDistance(summary.getDistance() + bean.getDistance().longValue());
                        summary.setCalories(summary.getCalories() + bean.getCalories());
                        summary.setTime((long) (summary.getTime() + bean.getTotalMovingTime()));
                        summary.setAscend(summary.getAscend() + bean.getTotalAscent());
                    }
                } catch (Exception e) {
                    ActivityBoxHelper.logError("Activity_WeekHistory", "error processing activity " + bean.getFileName() + " :" + e);
                }
            }
            result = Boolean.TRUE;
        } catch (Exception e) {
            ErrorLogger.logError(e, "error processing activities ", "Activity_WeekHistory");
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public void onPreExecute() {
        this.runner.showDefaultProgress();
    }

    @Override
    public void onResult(Object obj) {
        Boolean result = (Boolean) obj;
        // These fields were written by doInBackground and are read here after it has finished.
        int count = this.activityCount;
        long start = this.startTime;
        long end = this.endTime;
        ZonesBean zonesBean = this.zones;
        Activity_WeekHistory activity = this.activity;
        try {
            View view = activity.getLayoutInflater().inflate(R.layout.week_history_loader_item, null);
            WeekHistoryBeanBox summary = this.summary;
            // summary is null when loadSigns was false.
            if (summary != null) {
                view.findViewById(R.id.week_history_loader_view_28d).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.time)).setText(NumberFormats.formatTime(summary.getTime()));
                TextView distanceView = (TextView) view.findViewById(R.id.metricLabel27);
                float distance = summary.getDistance();
                // The test is strictly greater than, so 1000 shows as "1000 m" and 1500 shows as
                // "2 km", because %.0f rounds.
                if (distance > 1000.0f) {
                    distanceView.setText(String.format("%.0f km", Float.valueOf(distance / 1000.0f)));
                } else {
                    distanceView.setText(String.format("%.0f m", Float.valueOf(distance)));
                }
                ((TextView) view.findViewById(R.id.week_history_loader_view)).setText(NumberFormats.format(count));
                ((TextView) view.findViewById(R.id.metricLabel7)).setText(NumberFormats.format(summary.getTss()));
                ((TextView) view.findViewById(R.id.metricLabel9)).setText(NumberFormats.format(summary.getHrTss()));
                ((TextView) view.findViewById(R.id.caloriesText)).setText(NumberFormats.format(summary.getCalories()));
                ((TextView) view.findViewById(R.id.hrText)).setText(NumberFormats.format(summary.getAscend()));
            } else {
                view.findViewById(R.id.week_history_loader_view_28d).setVisibility(View.GONE);
            }
            // The heart-rate and power sections start hidden and are shown below only when they
            // have data.
            view.findViewById(R.id.activity_list_adapter_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.activity_list_adapter_view_2e9).setVisibility(View.GONE);
            view.findViewById(R.id.activity_list_adapter_view_486).setVisibility(View.GONE);
            TextView periodView = (TextView) view.findViewById(R.id.periodView);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(start);
            String startText = DateUtils.formatDay(startCalendar);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(end);
            periodView.setText(startText + " - " + DateUtils.formatDay(endCalendar));
            boolean hasData = false;
            if (zonesBean.hasHrData()) {
                view.findViewById(R.id.activity_list_adapter_view_2e9).setVisibility(View.VISIBLE);
                ZonesBean.fillHrBars(view, zonesBean, true);
                hasData = true;
            }
            if (zonesBean.hasPowerData()) {
                view.findViewById(R.id.activity_list_adapter_view_486).setVisibility(View.VISIBLE);
                ZonesBean.fillPowerBars(view, zonesBean, true);
                hasData = true;
            }
            // The dialog opens only when there is heart-rate or power data. Otherwise a toast is
            // shown, even if summary totals exist.
            if (hasData) {
                DialogHelper.showDialog(new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.workout_filter_filter_dialog)).setTitle(R.string.week_history_loader_title)
                        .setView(view).setNegativeButton(R.string.workout_menu_item, null).create());
            } else {
                DialogHelper.showToast(activity, activity.getString(R.string.task_complete_handler2_notice), 0);
            }
        } catch (Exception e) {
            // Any failure while building the view is reported rather than thrown.
            ErrorReporter2.getInstance().report(e);
        }
        // Outside the try, so progress is dismissed even when building the view fails.
        this.runner.dismissProgress();
    }
}
