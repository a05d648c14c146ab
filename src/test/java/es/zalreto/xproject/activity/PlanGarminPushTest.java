/*
 * Tests exporting a whole plan and a single workout to the .gc target against a loopback HTTP
 * server. start() binds the server to a free port and points ClientBuilder.baseUrl at it, and
 * stop() puts the saved URL back. The server records every decoded request body in posts. It
 * answers uploads with a workout id and answers schedules with a schedule id, or with an error
 * carrying refusal once a test sets it. Each test calls signIn, which also registers the Documents
 * provider, then pickFolder so the screen has an export folder, then exportGarmin, which picks .gc
 * and waits for the outcome dialog; posts then show what was uploaded and scheduled.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ClientBuilder;
import unnamed.DatabaseHandler;
import unnamed.PlanDay;
import unnamed.PlanWeek;

/**
 * The plan list's Export item pushes the active plan to Garmin (".gc"), for a premium user who set the FTP in the
 * same session: once a documents folder is picked, each day's workout is sent and scheduled on the day's date. A
 * workout's Export to Garmin schedules it on the day picked after the upload, and shows the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanGarminPushTest {

    /** The documents app that the folder picker returns from: the picked folder exists and is a folder. */
    public static class Documents extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Answers every query with one row. The mime_type column, when asked for, holds the
         * directory MIME type, and every other requested column holds the text Documents, so a
         * lookup of the picked tree's document finds a folder whatever columns are asked for.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < row.length; i++) row[i] = "mime_type".equals(columns[i]) ? DocumentsContract.Document.MIME_TYPE_DIR : "Documents";
            cursor.addRow(row);
            return cursor;
        }
        public String getType(Uri uri) { return DocumentsContract.Document.MIME_TYPE_DIR; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Each round sleeps 50 ms so work on other threads, such as HTTP calls, can advance, then runs
     * every task queued on the main looper. idle(10) therefore waits at least 500 ms.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for the first RadioButton whose text equals text; contentEquals compares
     * characters whatever CharSequence type getText returns. Gives null when nothing matches, and
     * a leaf that is not a ViewGroup fails the loop condition at once.
     */
    static RadioButton radio(View view, String text) {
        if (view instanceof RadioButton && text.contentEquals(((RadioButton) view).getText())) return (RadioButton) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton found = radio(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private HttpServer server;
    private String serviceUrl;
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads and
     * clears it; refusal is volatile for the same cross-thread reason.
     */
    private final List<String> posts = Collections.synchronizedList(new ArrayList<>());
    /** The service's error for a schedule, none when it schedules. */
    private volatile String refusal;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Bodies are URL-decoded before recording, so the assertions can match plain JSON text
            // such as "date":"...".
            String body = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            posts.add(body);
            // Any body without type=schedule counts as an upload. Ids use posts.size() after the
            // add, so the first request of a test gets 4001 as an upload or 3001 as a schedule.
            byte[] reply = (!body.contains("type=schedule") ? "{\"result\":\"success\",\"workoutId\":" + (4000 + posts.size()) + "}"
                    : refusal == null ? "{\"result\":\"success\",\"scheduleId\":" + (3000 + posts.size()) + "}"
                    : "{\"result\":\"error\",\"error\":\"" + refusal + "\"}").getBytes(StandardCharsets.UTF_8);
            // The status is 200 even for the error reply, so a refusal shows only through the
            // body's result field.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // baseUrl is static and outlives the test, so its value is saved here and restored in
        // stop.
        serviceUrl = ClientBuilder.baseUrl;
        ClientBuilder.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        ClientBuilder.baseUrl = serviceUrl;
        server.stop(0);
    }

    /** A premium user with the FTP set in this session, exports going to a picked documents folder. */
    static void signIn(String email) throws Exception {
        DatabaseHandler.getInstance().goOffline();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        String uid = FirebaseAuth.getInstance().getUid();
        // Waits up to 200 rounds, at least 10 s, until PreferencesHelper holds the new user's uid,
        // so the settings below go to that user.
        for (int i = 0; i < 200 && !uid.equals(PreferencesHelper.getInstance().getUuid()); i++) idle(1);
        idle(10);
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        // With an FTP of 250, the workouts' first step targets 137, which is 55 % of 250 (137.5)
        // with the fraction dropped.
        preferences.getUser().setFtp(250);
        preferences.getUser().setDisclaimer(true);
        preferences.getSettings().setDriveSync(false);
        preferences.getSettings().setPlanFile("fastTrack.xml");
        preferences.getSettings().setPlanDate(System.currentTimeMillis());
        // 30 * 86400000L is 2,592,000,000 ms, beyond Integer.MAX_VALUE, so the L suffix keeps the
        // product from overflowing.
        preferences.setExpirationBeerDate(System.currentTimeMillis() + 30 * 86400000L);
        DatabaseHandler.getInstance().writeUser();
        idle(10);
        // Uses the same authority that pickFolder builds its tree URI with, so the app's queries
        // on the picked folder reach Documents.
        Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
    }

    /** The screen's Export until the folder picker, which returns a documents folder. */
    static void pickFolder(Activity screen, Runnable export) {
        export.run();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Fails unless the picker was started for result with this code; receiveResult below finds
        // the code again from the same intent.
        assertEquals(5523, picker.requestCode);
        Uri folder = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Documents");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(folder));
    }

    /** Export again: the export dialog, Garmin (.gc), OK; then waits for the dialog whose message starts with message. */
    static AlertDialog exportGarmin(Runnable export, String message) throws InterruptedException {
        export.run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Throws a NullPointerException if the dialog offers no .gc option, since radio then
        // returns null.
        radio(dialog.getWindow().getDecorView(), ".gc").setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 200 rounds, at least 10 s, because the HTTP calls run off the main thread.
        // String.valueOf turns a missing message into "null", so startsWith never throws.
        for (int i = 0; i < 200 && !String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(message); i++) idle(1);
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(message));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void exportPushesEachPlanDayToGarmin() throws Exception {
        signIn("garmin.plan@example.com");
        Activity_PlanFilter screen = Robolectric.buildActivity(Activity_PlanFilter.class).setup().get();
        // The plan loads asynchronously, and both the export and the date list below need
        // selectedPlan.
        for (int i = 0; i < 100 && screen.selectedPlan == null; i++) idle(1);
        // The first run of this click leads to the folder picker; later runs lead to the format
        // choice.
        Runnable export = () -> screen.findViewById(R.id.action_dispatcher_view_6e).performClick();
        pickFolder(screen, export);
        String done = screen.getString(R.string.speed4_power_message); // the app's done text
        assertEquals(done, String.valueOf(shadowOf(exportGarmin(export, done)).getMessage()));

        // Collects each workout day's date in plan order, skipping rest and completed days, in the
        // yyyy-MM-dd form the schedule bodies carry.
        List<String> expected = new ArrayList<>(), scheduled = new ArrayList<>();
        for (PlanWeek week : screen.selectedPlan) {
            for (PlanDay day : week) {
                if (!day.rest && !day.completed) expected.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.date.getTime()));
            }
        }
        for (String post : posts) {
            // The greedy leading .* makes the group capture the last "date" value in the body, and
            // the whole body is replaced by it.
            if (post.contains("type=schedule")) scheduled.add(post.replaceAll(".*\"date\":\"([^\"]*)\".*", "$1"));
            // each workout opens with 10 minutes at 55 % of the FTP set in this session
            else assertTrue(post, post.contains("\"durationValue\":600,\"targetType\":\"POWER\",\"targetValueHigh\":137,\"targetValueLow\":137"));
        }
        // fastTrack.xml has three workout days, each posted once as an upload and once as a
        // schedule: 3 + 3 = 6 posts, with the schedules in plan order.
        assertEquals(3, expected.size());
        assertEquals(expected, scheduled);
        assertEquals(6, posts.size());

        // the service refuses the days: the export says it failed
        refusal = "not connected";
        // posts is not cleared, so the upload ids continue from 4007. The uploads still succeed
        // and only the schedules return the error.
        exportGarmin(export, screen.getString(R.string.garmin_workout_upload_task_message_162));
    }

    /** A workout's Export to Garmin asks the day with the date picker; OK schedules it there and shows the outcome. */
    @Test
    public void workoutUploadSchedulesThePickedDay() throws Exception {
        signIn("garmin.workout@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity_Workout screen = Robolectric.buildActivity(Activity_Workout.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Workout.class).putExtra("WORKOUT", "Endurance.xml")).setup().get();
        Runnable export = () -> screen.onNavigationItemSelected(new RoboMenuItem(R.id.workout_test20_nav_item));
        pickFolder(screen, export);
        String done = screen.getString(R.string.speed4_power_message);
        // After .gc, a single workout first shows the day dialog, whose message is the done text
        // followed by ": ". The exact done text comes only after scheduling.
        AlertDialog day = exportGarmin(export, done + ": ");
        // The dialog's custom view holds the date field as its first child, and clicking the field
        // opens a DatePickerDialog.
        EditText field = (EditText) ((ViewGroup) day.findViewById(android.R.id.custom)).getChildAt(0);
        field.performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals(new SimpleDateFormat("dd/MM/yy", Locale.US).format(tomorrow.getTime()), field.getText().toString());
        // Drops the upload posted before the day dialog, so only what OK sends is counted.
        posts.clear();
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && !done.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) idle(1);
        assertEquals(done, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(1, posts.size());
        assertTrue(posts.get(0), posts.get(0).contains("type=schedule") && posts.get(0).contains("\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + "\""));

        // the service refuses the day: its error is shown
        refusal = "not connected";
        // OK is pressed with the date as shown. The upload still succeeds, so the day dialog
        // appears, and only the schedule gets the error.
        exportGarmin(export, done + ": ").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && !refusal.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); i++) idle(1);
        assertEquals(refusal, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
