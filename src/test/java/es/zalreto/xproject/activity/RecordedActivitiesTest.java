package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.garmin.fit.DateTime;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import unnamed.ActionDispatcher;
import unnamed.DatabaseHandler;
import unnamed.DateUtils;
import unnamed.FileHandler;
import unnamed.FitParser;
import unnamed.ObjectBoxManager;
import unnamed.UpdateStatisticsTask;

/**
 * Recorded activities of a rider (FTP 250 W, 70 kg): a FIT and a GPX file picked together and imported, and counted in
 * the statistics, a manual activity made in the editor, and the analysis screens (Charts, Week history, the records' FTP
 * history) over stored activities; a record typed in a Records cell's Edit dialog; an initial CTL entered on the Fitness
 * screen starts the statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordedActivitiesTest {

    @Test
    public void fitAndGpxPickedTogetherAreImportedWithTheirPowerProfile() throws Exception {
        signIn("importer@example.com");
        Activity_Activities acts = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        waitFor(acts::isReady);
        // a picker's documents: content Uris whose provider names no type, so the app goes by the name (.fit: image/fits)
        long start = dayAt(4, 9);
        File fit = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hard_ride.fit");
        File gpx = new File(RuntimeEnvironment.getApplication().getCacheDir(), "morning_hills.gpx");
        writeFit(fit, start);
        writeGpx(gpx, dayAt(2, 8));
        shadowOf(acts).clickMenuItem(R.id.addFit);
        Intent picker = shadowOf(acts).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newUri(acts.getContentResolver(), "fit", picked(fit));
        clip.addItem(new ClipData.Item(picked(gpx)));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(acts).receiveResult(picker, Activity.RESULT_OK, data);
        waitFor(() -> acts.adapter.getCount() == 2);
        // the statistics count the imports: one day each from the FIT's ride, four days ago, to today
        waitFor(() -> {
            try {
                return FitParser.getInstance().loadStatistics(false).size() == 5;
            } catch (Exception e) {
                return false;
            }
        });

        View fitRow = acts.adapter.getView(1, null, acts.listView);
        assertEquals("230 W", ((TextView) fitRow.findViewById(R.id.metricLabel25)).getText().toString());
        // the FIT's stored row keeps its power profile, so its row offers the profile, which opens for that activity
        ActivityBox box = ObjectBoxManager.database.boxFor(ActivityBox.class).query().build().find().stream()
                .filter(b -> b.timeCreated == start).findFirst().get();
        assertTrue(box.powerProfile);
        View button = fitRow.findViewById(R.id.powerProfileButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent profile = shadowOf(acts).getNextStartedActivity();
        assertEquals(Activity_PowerProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals(box.fileName, profile.getStringExtra("WORKOUT"));
        // the FIT's heart rate stands by its word; the GPX, without heart rate, shown in that row when it is reused shows none
        View heartRate = fitRow.findViewById(2131362531);
        assertEquals(acts.getString(R.string.activity_row_avg_hr) + " | " + String.format(acts.getString(2131952085), 140) + " | ", texts(heartRate));
        acts.adapter.getView(0, fitRow, acts.listView);
        assertEquals(View.GONE, heartRate.getVisibility());

        // toolbar Delete all > OK: the list no longer shows the deleted rows
        shadowOf(acts).clickMenuItem(R.id.deleteAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, acts.listView.getCount());
    }

    /** A GPX track whose points carry no elevation, picked alone, is imported and listed with its distance. */
    @Test
    public void gpxWithoutElevationIsImported() throws Exception {
        signIn("flat@example.com");
        Activity_Activities acts = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        waitFor(acts::isReady);
        File gpx = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flat_ride.gpx");
        writeGpx(gpx, dayAt(2, 8));
        Files.writeString(gpx.toPath(), Files.readString(gpx.toPath()).replaceAll("<ele>[^<]*</ele>", ""));
        shadowOf(acts).clickMenuItem(R.id.addFit);
        Intent picker = shadowOf(acts).getNextStartedActivityForResult().intent;
        shadowOf(acts).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked(gpx)));
        waitFor(() -> acts.adapter.getCount() == 1);
        String row = texts(acts.adapter.getView(0, null, acts.listView));
        assertTrue(row, row.startsWith("flat_ride.gpx | ") && row.contains("Distance | 4.2 km | "));
    }

    /** Two rides a Garmin sync brings, one with its pedal figures and calorie details: its row says each by its word; the other, shown in that row, shows none. */
    @Test
    public void garminRideRowShowsItsPedalAndCalorieFiguresByTheirWords() throws Exception {
        // the phone's earlier rider signs out from the navigation, so that the new rider's session listens to its own rides
        new ActionDispatcher(Robolectric.buildActivity(MainActivity.class).setup().get(), 8).onNavigationItemSelected(new RoboMenuItem(2131361933));
        signIn("pedals@example.com");
        long detailed = dayAt(1, 9), commute = dayAt(2, 17);
        garminSync("g-detailed", "Long ride", detailed, Map.of("fatCalories", 380, "chCalories", 560, "protCalories", 40, "diet", "LOWCARB",
                "powerBalance", Map.of("leftPedalPowerPercentage", 46, "rightPedalPowerPercentage", 54, "leftOrCombinedPedalSmoothness", 20,
                        "rightPedalSmoothness", 24, "leftTorqueEffectiveness", 70, "rightTorqueEffectiveness", 73)));
        garminSync("g-commute", "Commute", commute, Map.of());
        waitFor(() -> FileHandler.getInstance().getJsonFileByName(String.valueOf(detailed)).exists()
                && FileHandler.getInstance().getJsonFileByName(String.valueOf(commute)).exists());
        Activity_Activities acts = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        waitFor(() -> acts.isReady() && acts.adapter.getCount() == 2 && acts.listView.getChildCount() > 0);

        View row = acts.listView.getChildAt(0); // the newer ride, on screen
        StringBuilder shown = new StringBuilder();
        for (int block : new int[] {2131362941, 2131362939, 2131362940, 2131362942, 2131362943}) shown.append(texts(row.findViewById(block)));
        assertEquals("Right pedal balance | 54% | Left pedal balance | 46% | Right pedal smoothness | 24% | Left pedal smoothness | 20% | "
                + "Left torque effectiveness | 70% | Right torque effectiveness | 73% | ", shown.toString());
        assertEquals("Fat | 42.2 g | Carbohydrate | 140.0 g | Protein | 10.0 g | Diet | Low carb | ", texts(row.findViewById(2131363565)));
        acts.adapter.getView(1, row, acts.listView);
        assertTrue(texts(row).contains("Commute | "));
        for (int value : new int[] {R.id.rightSideBalance, R.id.leftSideBalance, R.id.rightSmoothness, R.id.leftSmoothness, R.id.leftEffectiveness,
                R.id.rightEffectiveness, R.id.fatText, R.id.carbsText, R.id.proteinText, R.id.dietName})
            assertFalse(row.getResources().getResourceEntryName(value), row.findViewById(value).isShown());
    }

    /** On a phone in Spanish (decimal comma): the activity reopened from its row saves again with the distance and time its form shows. */
    @Test
    public void editorSavesANewActivityAsTheCyclingItShows() throws Exception {
        Locale.setDefault(new Locale("es", "ES")); // before the app's number formats are made; Robolectric sets the next test's default again
        signIn("editor@example.com");
        Activity_Activities acts = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        waitFor(acts::isReady);
        acts.findViewById(R.id.fab).performClick();
        Intent form = shadowOf(acts).getNextStartedActivityForResult().intent;
        Activity_Editor ed = Robolectric.buildActivity(Activity_Editor.class, form).setup().get();
        assertTrue(ed.isNew);
        assertTrue(((RadioButton) ed.findViewById(R.id.cycling)).isChecked());
        ed.nameInput.setText("Race day");
        ed.durationInput.setText("120");
        ed.distanceInput.setText("80");
        ((RadioButton) ed.findViewById(R.id.km)).setChecked(true);
        ed.tssInput.setText("210");
        shadowOf(ed).clickMenuItem(R.id.action_save);
        ed.getOnBackPressedDispatcher().onBackPressed(); // stored on leaving the form
        waitFor(ed::isFinishing);

        FitBean saved = FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(ed.fitBean.getFileName()), true);
        assertEquals("Race day", saved.getName());
        assertTrue(saved.isCycling());
        assertEquals(80000f, saved.getDistance(), 0f);
        assertEquals(210, saved.getEstimatedTssNullSafe());

        shadowOf(acts).receiveResult(form, Activity.RESULT_OK, shadowOf(ed).getResultIntent());
        acts.adapter.getView(0, null, acts.listView).findViewById(2131362106).performClick();
        Activity_Editor again = Robolectric.buildActivity(Activity_Editor.class, shadowOf(acts).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("80.0", again.distanceInput.getText().toString());
        again.tssInput.setText("190");
        shadowOf(again).clickMenuItem(R.id.action_save);
        again.getOnBackPressedDispatcher().onBackPressed();
        waitFor(again::isFinishing);
        saved = FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(again.fitBean.getFileName()), true);
        assertEquals(190, saved.getEstimatedTssNullSafe());
        assertEquals(80000f, saved.getDistance(), 0f);
        assertEquals(7200f, saved.getTotalMovingTime(), 0f);
    }

    /** An activity saved as Overall reopens as Overall, and saving it again keeps its intensity. */
    @Test
    public void editorReopensAnOverallActivityAsOverall() throws Exception {
        signIn("overall@example.com");
        Activity_Activities acts = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        waitFor(acts::isReady);
        acts.findViewById(R.id.fab).performClick();
        Intent form = shadowOf(acts).getNextStartedActivityForResult().intent;
        Activity_Editor ed = Robolectric.buildActivity(Activity_Editor.class, form).setup().get();
        ((RadioButton) ed.findViewById(R.id.btnOverall)).setChecked(true);
        ed.durationInput.setText("60");
        ed.distanceInput.setText("20");
        ed.tssInput.setText("40");
        shadowOf(ed).clickMenuItem(R.id.action_save);
        ed.getOnBackPressedDispatcher().onBackPressed();
        waitFor(ed::isFinishing);

        shadowOf(acts).receiveResult(form, Activity.RESULT_OK, shadowOf(ed).getResultIntent());
        acts.adapter.getView(0, null, acts.listView).findViewById(2131362106).performClick();
        Activity_Editor again = Robolectric.buildActivity(Activity_Editor.class, shadowOf(acts).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.btnOverall)).isChecked());
        shadowOf(again).clickMenuItem(R.id.action_save);
        again.getOnBackPressedDispatcher().onBackPressed();
        waitFor(again::isFinishing);
        FitBean saved = FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(again.fitBean.getFileName()), true);
        assertEquals(0.6f, saved.getIntensityFactorNullSafe(), 0f);
    }

    @Test
    public void chartsWeekHistoryAndFtpHistoryShowTheStoredActivities() throws Exception {
        signIn("analyst@example.com");
        // no statistics yet: a Charts toolbar item says so instead of failing on the missing chart
        Activity_Charts none = Robolectric.buildActivity(Activity_Charts.class).setup().get();
        shadowOf(none).clickMenuItem(R.id.actionToggleIcons);
        assertEquals(none.getString(R.string.personal_fragment_49), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // three rides in last week (Tuesday, Thursday, Saturday), then rest up to today
        Calendar lastWeek = DateUtils.toCalendar(DateUtils.weekStart(System.currentTimeMillis()));
        lastWeek.add(Calendar.DATE, -7);
        int[] tss = {100, 50, 60};
        for (int i = 0; i < 3; i++) {
            Calendar day = (Calendar) lastWeek.clone();
            day.add(Calendar.DATE, 1 + 2 * i);
            day.set(Calendar.HOUR_OF_DAY, 10);
            ride("Ride " + i, day.getTimeInMillis(), 3600f, 30000f, tss[i]).save();
        }
        new UpdateStatisticsTask().updateStatistics();
        FtpHistoryBeanBox.addToHistory(260, 70f, System.currentTimeMillis()); // as Settings does when the FTP changes

        // Charts: one point a day from the first ride to today; CTL starts at the rides' average TSS
        Calendar day = (Calendar) lastWeek.clone();
        day.add(Calendar.DATE, 1);
        String firstDay = DateUtils.formatDate("dd/MM/yy", day.getTimeInMillis()); // the x axis's first label
        int days = 1;
        for (Calendar today = DateUtils.clearTime(Calendar.getInstance()); day.before(today); day.add(Calendar.DATE, 1)) days++;
        final int expected = days;
        waitFor(() -> {
            try {
                return FitParser.getInstance().loadStatistics(false).size() == expected;
            } catch (Exception e) {
                return false;
            }
        });
        Activity_Charts charts = Robolectric.buildActivity(Activity_Charts.class).setup().get();
        DataSet ctl = (DataSet) ((ChartData) charts.chart.getData()).dataSets.get(2); // ATL, TSB, CTL, CIL
        assertEquals(days, ctl.getEntryCount());
        assertEquals(70f, ((Entry) ctl.getEntryForIndex(0)).getY(), 0.01f);
        assertEquals(70f - 70f / 42, ((Entry) ctl.getEntryForIndex(1)).getY(), 0.01f);
        assertEquals(firstDay, charts.chart.getXAxis().getFormattedLabel(0));

        // Week history: this week, then last week with its 210 TSS
        Activity_WeekHistory weeks = Robolectric.buildActivity(Activity_WeekHistory.class).setup().get();
        ListView list = weeks.findViewById(R.id.list_week_history);
        waitFor(() -> list.getAdapter().getCount() == 2);
        String row = texts(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.startsWith(DateUtils.formatDate(lastWeek) + " - "));
        assertTrue(row, row.contains(": 210 |"));
        // each of the week's values stands by its word
        assertTrue(row, row.matches(".* - [^|]* \\| TSS / target \\| 210/210 \\| Time / target \\| 3:00:00/3:00:00 \\| TSS: 210 \\| Time \\| 3:00:00 \\| Fatigue \\(ATL\\) \\| \\d+ \\| "
                + "Fitness \\(CTL\\) \\| \\d+ \\| Form \\(TSB\\) \\| -?\\d+ \\| Calories \\| 0 \\| Distance \\| 90 km \\| Ascent \\| 0 \\| .*"));

        // Records: the records row, then the FTP history, newest first: the new FTP and the one before the change, each value
        // under its word
        waitFor(() -> FtpHistoryBeanBox.getInstance().size() == 2);
        Activity_Records records = Robolectric.buildActivity(Activity_Records.class).setup().get();
        waitFor(() -> records.records.size() == 3);
        assertEquals(260f, records.records.get(1).getValue(), 0f);
        assertEquals(250f, records.records.get(2).getValue(), 0f);
        ListView ftps = records.findViewById(R.id.records_view);
        String ftp = texts(ftps.getAdapter().getView(1, null, ftps));
        assertTrue(ftp, ftp.startsWith("FTP (W) | 260 | Date | " + DateUtils.formatDate("dd/MM/yy", System.currentTimeMillis()) + " | W/kg | 3.71 | Weight | 70.0 | "));

        // Week history's Recalculate works the weeks out again: a fourth ride of last week shows in its row
        ride(null, lastWeek.getTimeInMillis() + 10 * 3600000L, 3600f, 30000f, 40).save();
        shadowOf(weeks).clickMenuItem(R.id.menu_sync);
        waitFor(() -> {
            ListView shown = weeks.findViewById(R.id.list_week_history);
            return shown.getAdapter().getCount() == 2 && texts(shown.getAdapter().getView(1, null, shown)).contains(": 250 |");
        });
    }

    @Test
    public void recordCellEditSavesTheTypedValueAndDate() throws Exception {
        signIn("records@example.com");
        // Records > Best 1 min's Edit: the dialog, titled by the cell, takes a date and a value
        Activity_Records records = Robolectric.buildActivity(Activity_Records.class).setup().get();
        ListView list = records.findViewById(R.id.records_view);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.records_adapter_bind_record_cell_146).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(records.getString(R.string.label_best_1m), shadowOf(edit).getTitle().toString());
        ((EditText) edit.findViewById(R.id.record_date)).setText("03/02/25");
        ((EditText) edit.findViewById(R.id.record_value)).setText("612,4"); // a decimal comma, as the field takes it
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(records.getString(R.string.records_saved_sucess), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // the cell shows them, and they are stored
        waitFor(() -> "612".equals(((TextView) list.getChildAt(0).findViewById(R.id.estimatedMinutePower)).getText().toString()));
        assertEquals("03/02/25", ((TextView) list.getChildAt(0).findViewById(R.id.records_adapter_bind_record_cell_111)).getText().toString());
        waitFor(() -> RecordsBean.getInstance().getBme().getValue() == 612.4f);
        assertEquals("03/02/25", DateUtils.formatDate("dd/MM/yy", RecordsBean.getInstance().getBme().getTimestamp()));
    }

    /** Home, yesterday's calendar day with a ride: its row says what each value is, and a tap opens Activities on that ride only. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone on which the day's list has room
    public void homeDayRideRowOpensTheRideInActivities() throws Exception {
        signIn("day.ride@example.com");
        FitBean ride = ride("Evening ride", dayAt(1, 18), 2700f, 21800f, 34);
        ride.setAvgSpeed(29f);
        ride.save();
        ride("Hill repeats", dayAt(2, 9), 3600f, 30000f, 60).save();
        FitBean later = ride("Evening ride", dayAt(1, 20), 5400f, 45000f, 80); // the same name, later the same day
        later.setAvgSpeed(30f);
        later.save();
        FitBean midnight = ride("Midnight spin", dayAt(0, 0), 1200f, 9000f, 12);
        midnight.setAvgSpeed(27f);
        midnight.save();
        new UpdateStatisticsTask().updateStatistics(); // the statistics start today
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlexibleCalendarView calendar = home.findViewById(R.id.flexibleCalendarView);
        waitFor(() -> calendar.getEventDataProvider() != null); // home's calendar has loaded its days; a tap before that is not taken
        ListView day = home.findViewById(R.id.listView_177);
        String today = DateUtils.formatDate("d", dayAt(0, 18)); // the starting plan's first workout, today's ride and the statistics card
        tapDay(calendar, today);
        waitFor(() -> day.getChildCount() > 0 && day.getChildAt(0).findViewById(R.id.nameTextView).isShown());
        assertEquals("1:1 Endurance", ((TextView) day.getChildAt(0).findViewById(R.id.nameTextView)).getText().toString());
        View card = day.getChildAt(0).findViewById(R.id.card);
        assertTrue(card.isShown());
        assertTrue(texts(card), texts(card).matches("Fatigue \\(ATL\\) \\| [\\d.]+ \\| Fitness \\(CTL\\) \\| [\\d.]+ \\| Form \\(TSB\\) \\| -?[\\d.]+ \\| Intensity \\(CIL\\) \\| [\\d.]+ \\| "
                + "TSS / target \\| \\d+/\\d+ \\| Time / target \\| [\\d:]+/[\\d:]+ \\| "));
        assertTrue(texts(day.getChildAt(0)), texts(day.getChildAt(0)).contains("Midnight spin | "));
        String yesterday = DateUtils.formatDate("d", dayAt(1, 18)); // a day the starting plan leaves free
        if ("1".equals(today)) calendar.moveToPreviousMonth(); // today is the 1st: yesterday is on last month's page
        tapDay(calendar, yesterday);
        waitFor(() -> day.getChildCount() > 0 && texts(day.getChildAt(0)).contains("Evening ride | "));
        ViewGroup rides = (ViewGroup) day.getChildAt(0).findViewById(R.id.nameText).getParent().getParent();
        int[] box = new int[2], first = new int[2];
        day.getLocationInWindow(box);
        rides.getChildAt(0).findViewById(R.id.id).getLocationInWindow(first);
        assertEquals(box[1], first[1]); // the day's first ride's start time stands at the top of the list, no empty lines above it
        assertFalse(day.getChildAt(0).findViewById(R.id.nameTextView).isShown());
        View row = rides.getChildAt(rides.getChildCount() - 1); // yesterday's rides, the later first: the older one
        assertTrue(texts(row).contains("TSS | 34 | Duration | 45:00 | Evening ride | "));
        assertEquals(View.GONE, row.findViewById(R.id.activityId).getVisibility()); // the ride's key, not shown

        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(dayAt(1, 18), open.getLongExtra("TIMESTAMP", 0));
        ActivityController<Activity_Activities> acts = Robolectric.buildActivity(Activity_Activities.class, open).setup(); // get(): the screen shown, also after it recreates itself
        assertEquals("Evening ride", ((EditText) acts.get().findViewById(R.id.et)).getText().toString()); // the search field, as if typed
        // both rides listed; the top row shown is the tapped one (45:00), not the later one (1:30:00)
        waitFor(() -> acts.get().isReady() && acts.get().adapter.getCount() == 2 && acts.get().listView.getChildCount() > 0
                && texts(acts.get().listView.getChildAt(0)).contains("Evening ride | ") && texts(acts.get().listView.getChildAt(0)).contains("45:00 | "));
    }

    /** Home, today's statistics card: this week's TSS and time stand against the week of the plan the rider started on Monday. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void todaysCardSetsTheWeekAgainstItsPlan() throws Exception {
        signIn("week.plan@example.com");
        FitBean ride = ride("Midnight spin", dayAt(0, 0), 3600f, 30000f, 50);
        ride.setAvgSpeed(30f);
        ride.save();
        new UpdateStatisticsTask().updateStatistics();
        StringBuilder plan = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plan><week>");
        for (int i = 0; i < 7; i++) plan.append("<day><week>1</week><work>Endurance.xml</work><tune>100</tune><tss>40</tss><time>3300</time><rest>false</rest><date>")
                .append(20250106 + i).append("</date></day>"); // seven Endurance days
        plan.append("<tss>280</tss><time>23100</time></week><timestamp>0</timestamp><type>TRAINING</type><name>Week plan</name><fileName>weekPlan.xml</fileName></plan>\n");
        Files.writeString(new File(FileHandler.getInstance().getExportDirPath(), "weekPlan.xml").toPath(), plan.toString());
        ActivityController<Activity_Plan> plans = Robolectric.buildActivity(Activity_Plan.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Plan.class).putExtra("PLANS", "weekPlan.xml")).setup();
        long monday = DateUtils.startOfWeek(System.currentTimeMillis());
        PlanScreenTest.startPlan(plans.get(), (int) Math.round((DateUtils.clearTime(Calendar.getInstance()).getTimeInMillis() - monday) / 86400000.0)); // Plans > Start, on Monday
        plans.pause().stop().destroy();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlexibleCalendarView calendar = home.findViewById(R.id.flexibleCalendarView);
        waitFor(() -> calendar.getEventDataProvider() != null); // home's calendar has loaded its days; a tap before that is not taken
        PreferencesHelper.getInstance().getUser().setFtp(250); // the plan's TSS is reckoned at the rider's FTP, which home's read-back left unset
        String today = DateUtils.formatDate("d", dayAt(0, 18));
        tapDay(calendar, today);
        ListView day = home.findViewById(R.id.listView_177);
        waitFor(() -> day.getChildCount() > 0 && day.getChildAt(0).findViewById(R.id.card).isShown());
        String card = texts(day.getChildAt(0).findViewById(R.id.card));
        assertTrue(card, card.contains("TSS / target | 50/280 | Time / target | 1:00:00/6:25:00 | "));
    }

    /** A ride with calorie details and no diet, of a rider who has chosen none: its Activities row shows them. */
    @Test
    public void caloriesOfARideWithoutADietShowInItsActivitiesRow() throws Exception {
        signIn("no.diet@example.com");
        FitBean ride = ride("Club Ride", dayAt(2, 10), 7200f, 61200f, 150); // the diet is the rider's: none
        ride.setFatCalories(700);
        ride.setChCalories(900);
        ride.setProtCalories(100);
        ride.save();

        // home's Activities button
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(buttons, home.getString(R.string.activities), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Activity_Activities acts = Robolectric.buildActivity(Activity_Activities.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> acts.isReady() && acts.adapter.getCount() == 1);
        View row = acts.adapter.getView(0, null, acts.listView);
        assertEquals("Club Ride", ((TextView) row.findViewById(R.id.view_3f6)).getText().toString());
        // fat, carbohydrate, protein
        assertEquals("77.8 g", ((TextView) row.findViewById(2131362434)).getText().toString());
        assertEquals("225.0 g", ((TextView) row.findViewById(2131362185)).getText().toString());
        assertEquals("25.0 g", ((TextView) row.findViewById(2131362987)).getText().toString());
    }

    @Test
    public void manualInitialCtlIsStoredAndStartsTheStatistics() throws Exception {
        signIn("manual.ctl@example.com");
        ride("Ride", dayAt(3, 10), 3600f, 30000f, 100).save();

        // Fitness > the floating button's manual entry: initial CTL 80, CIL 700
        Activity_Fitness fitness = Robolectric.buildActivity(Activity_Fitness.class).setup().get();
        enterInitialLoad(fitness, "80", "700");
        assertEquals(80, PreferencesHelper.getInstance().getUser().getInitialCtl());

        // a second entry, CTL 75 with CIL left empty, is refused by name and changes nothing
        enterInitialLoad(fitness, "75", "");
        assertEquals("Initial CIL: Enter a valid number", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        new UpdateStatisticsTask().updateStatistics();
        waitFor(() -> {
            try {
                return FitParser.getInstance().loadStatistics(false).get(0).getCtl() == 80f; // the ride's day starts at 80 (not 75, not its 100 TSS)
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** A ride today after one three days ago: the statistics hand on yesterday's loads as the previous day's. */
    @Test
    public void statisticsOfARideTodayTakeYesterdayAsThePreviousDay() throws Exception {
        signIn("previous.day@example.com");
        ride("Ride", dayAt(3, 10), 3600f, 30000f, 100).save();
        ride("Spin", dayAt(0, 0), 3600f, 30000f, 50).save();
        new UpdateStatisticsTask().updateStatistics();
        waitFor(() -> {
            try {
                return FitParser.getInstance().loadStatistics(false).size() == 4;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(FitParser.getInstance().loadStatistics(false).get(2).getCtl(), FavoritesHelper.getInstance().formStats().getPrevCtl(), 0.001f);
    }

    // ---------------------------------------------------------------- helpers

    /** A new rider signed in on the home screen, with FTP 250 W, 70 kg and HR max 190. */
    private static void signIn(String email) throws Exception {
        DatabaseHandler.getInstance().goOffline(); // no user listener left from an earlier start
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").isSuccessful());
        Robolectric.buildActivity(MainActivity.class).setup();
        String uid = FirebaseAuth.getInstance().getUid();
        waitFor(() -> uid.equals(PreferencesHelper.getInstance().getUuid()));
        User user = PreferencesHelper.getInstance().getUser();
        user.setFtp(250);
        user.setWeight(70f);
        user.setHrMax(190);
        PreferencesHelper.getInstance().saveUserAndSettings();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A cycling ride, not yet saved. */
    private static FitBean ride(String name, long created, float seconds, float metres, int tss) {
        FitBean ride = new FitBean();
        ride.setName(name);
        ride.setSport("CYCLING");
        ride.setTimeCreated(created);
        ride.setTotalMovingTime(seconds);
        ride.setDistance(metres);
        ride.setEstimatedTss(tss);
        return ride;
    }

    /** A 40-minute ride as a Garmin sync writes it into the rider's activities, with the given fields beside. */
    private static void garminSync(String id, String name, long created, Map<String, Object> fields) {
        Map<String, Object> ride = new HashMap<>(Map.of("name", name, "sport", "CYCLING", "timeCreated", created, "timestamp", created / 1000L,
                "totalMovingTime", 2400f, "distance", 20000f, "estimatedTss", 30, "source", "garmin"));
        ride.putAll(fields);
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid()).collection("activities").document(id).set(ride);
    }

    /** A finger on the home calendar's cell of the given day of the month. */
    static void tapDay(FlexibleCalendarView calendar, String day) {
        for (View cell : calendar.getTouchables()) if (cell instanceof TextView && day.contentEquals(((TextView) cell).getText())) cell.performClick();
    }

    private static long dayAt(int daysAgo, int hour) {
        Calendar c = DateUtils.clearTime(Calendar.getInstance());
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    private static Uri picked(File f) throws Exception {
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2F" + f.getName());
        byte[] bytes = Files.readAllBytes(f.toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(bytes));
        return uri;
    }

    /** 20 minutes: 200 W with 5 minutes at 320 W (230 W average), HR 140. */
    private static void writeFit(File f, long start) {
        FileEncoder enc = new FileEncoder(f, Fit.ProtocolVersion.V2_0);
        FileIdMesg id = new FileIdMesg();
        id.setType(com.garmin.fit.File.ACTIVITY);
        id.setTimeCreated(new DateTime(new Date(start)));
        enc.write(id);
        for (int s = 0; s < 1200; s++) {
            RecordMesg r = new RecordMesg();
            r.setTimestamp(new DateTime(new Date(start + s * 1000L)));
            r.setPower(s >= 600 && s < 900 ? 320 : 200);
            r.setHeartRate((short) 140);
            r.setSpeed(8f);
            r.setDistance(8f * (s + 1));
            enc.write(r);
        }
        SessionMesg ses = new SessionMesg();
        ses.setStartTime(new DateTime(new Date(start)));
        ses.setTimestamp(new DateTime(new Date(start + 1200000L)));
        ses.setSport(Sport.CYCLING);
        ses.setTotalElapsedTime(1200f);
        ses.setTotalTimerTime(1200f);
        ses.setTotalDistance(9600f);
        enc.write(ses);
        enc.close();
    }

    /** A 10-minute GPX 1.1 track, one point a second, 180 W in its extensions, no heart rate. */
    private static void writeGpx(File f, long start) throws Exception {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"test\""
                + " xmlns=\"http://www.topografix.com/GPX/1/1\" xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">\n"
                + "<metadata><time>" + iso.format(new Date(start)) + "</time></metadata><trk><name>Morning hills</name><trkseg>\n");
        for (int s = 0; s < 600; s++) {
            sb.append(String.format(Locale.ROOT, "<trkpt lat=\"%.7f\" lon=\"-3.7\"><ele>%.1f</ele><time>%s</time>", 40 + s * 7.0 / 111000, 600 + s / 10.0, iso.format(new Date(start + s * 1000L))))
              .append("<extensions><power>180</power></extensions></trkpt>\n");
        }
        Files.writeString(f.toPath(), sb.append("</trkseg></trk></gpx>\n").toString());
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    /** Fitness' floating button's manual entry, filled with the initial CTL and CIL and accepted. */
    static void enterInitialLoad(Activity_Fitness fitness, String ctl, String cil) {
        fitness.findViewById(R.id.floatingActionButton).performClick();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) entry.findViewById(R.id.ctl_input)).setText(ctl);
        ((TextView) entry.findViewById(R.id.cil_input)).setText(cil);
        entry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
