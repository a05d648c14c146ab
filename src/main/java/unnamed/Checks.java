package unnamed;

import android.text.TextUtils;
import android.widget.AutoCompleteTextView;

import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox_;

import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.List;

/**
 * Precondition checks (they throw as their names say, returning the checked value) and a few
 * app checks: the user's latest statistics, the default start of a sync, access to the screens
 * that need a signed-in user.
 */
public class Checks {

    public static <T> T checkNotNull(T value) {
        if (value == null)
            throw new NullPointerException("null reference");
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null)
            throw new NullPointerException(String.valueOf(message));
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value))
            throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static String checkNotEmpty(String value, Object message) {
        if (TextUtils.isEmpty(value))
            throw new IllegalArgumentException(String.valueOf(message));
        return value;
    }

    public static void checkState(boolean state, Object message) {
        if (!state)
            throw new IllegalStateException(String.valueOf(message));
    }

    public static void check(boolean state) {
        if (!state)
            throw new IllegalStateException();
    }

    public static void checkArgument(boolean condition, String message, int value) {
        if (!condition)
            throw new IllegalArgumentException(String.format(message, value));
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition)
            throw new IllegalArgumentException(message);
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition)
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }

    public static <T> T requireNonNull(T value) {
        if (value == null)
            throw new NullPointerException();
        return value;
    }

    /**
     * A null parameter throws NullPointerException naming it.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null)
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void requireParameter(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null)
            throw new NullPointerException(expression + " must not be null");
    }

    public static void checkParallelism(int parallelism) {
        if (parallelism < 1)
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
    }

    public static boolean isEditable(AutoCompleteTextView view) {
        return view.getKeyListener() != null;
    }

    public static void logException(Exception e, String message, String tag) {
        ErrorLogger.logException(e, message, tag);
    }

    // ---- app checks

    /**
     * The most recent statistics stored for uuid, or null when there are none.
     */
    public static StatisticsBean findStatisticsByUuid(String uuid) {
        if (uuid == null)
            return null;
        List<StatisticsBeanBox> boxes = ObjectBoxManager.database.boxFor(StatisticsBeanBox.class).query()
                .equal(StatisticsBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .order(StatisticsBeanBox_.startDate, QueryBuilder.DESCENDING).build().find();
        return boxes.isEmpty() ? null : boxes.get(0).getStatisticsBean();
    }

    /**
     * Activities are synced from a month ago unless a start is given.
     */
    public static Calendar defaultSyncStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    /**
     * The screens of the user's own data need a signed-in user.
     */
    public static boolean isAllowed() {
        return !android.text.TextUtils.isEmpty(AuthHelper.getCurrentUserUid());
    }

    /**
     * The two answers to the question Activity_Plan asks for the active plan (premium or beer, as the
     * task's cut-off date expects): its days are pushed to the Intervals.icu calendar as events,
     * clearing every remote event of the plan's dates first (fullPlan) or only those this app posted.
     */
    public static void applyChoice(PlanHelper planLoader, es.zalreto.xproject.activity.Activity_Plan plan, boolean fullPlan) {
        new IntervalsUploadTask(planLoader, plan, fullPlan).execute2(new String[0]);
    }

    /**
     * Activity_Activities' upload choice: a local activity (its file, activityId) is uploaded as the
     * list rows upload it, to Intervals.icu when signed in there (and on to Strava while Strava lacks
     * it), else to Strava; without one, its page opens on Intervals.icu or Strava, whichever has it.
     */
    public static void uploadOrOpen(es.zalreto.xproject.activity.Activity_Activities activity, long intervalsId, long stravaId,
                                    String activityId, long fitFileId, String title) {
        ActivityListAdapter adapter = activity.adapter;
        if (!TextUtils.isEmpty(activityId)) {
            if (activity.preferences.isIntervalsSigned())
                new StravaUploadClickListener(adapter, activityId, title, stravaId <= 0L).onClick(null);
            else
                activity.uploadStravaFile(activityId, title, adapter.currentSport, adapter.isTrainer, adapter.isGps);
        } else if (intervalsId > 0L) {
            activity.openUri(android.net.Uri.parse(activity.getString(es.zalreto.xproject.R.string.intervals_activity_path) + intervalsId));
        } else if (stravaId > 0L) {
            activity.openUri(android.net.Uri.parse(activity.getString(es.zalreto.xproject.R.string.strava_activity_path) + stravaId));
        }
    }
}
