/*
 * Runs the app's sync flows through Robolectric against a loopback HttpServer that imitates the
 * service's endpoints for athlete i77. The setup points the static HttpClientFactory.baseUrl at
 * that server, so every client the app builds talks to it. Each test signs a user in through
 * signIn, which links that athlete id, and then drives a screen. The app works off the main
 * thread, so tests poll with waitFor, which sleeps and drains the main looper until a dialog
 * message or another condition appears. The handler's requests and given lists record what the app
 * sent and which event ids were handed out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garmin.fit.Sport;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Plan;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.model.PowerBalanceBean;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Intervals.icu against a server on 127.0.0.1 (HttpClientFactory.baseUrl): the Activities screen's download of two
 * activities (ISO-8601 dates) stores both, the active plan's days are pushed as calendar events with ISO dates, the
 * calendar's events are downloaded as a plan, and an upload the service refuses with an HTTP error shows the service's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class IntervalsSyncTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends to it while the test thread reads
     * and clears it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Event ids handed out for posted events, in posting order; the second push is expected to
     * delete by exactly these ids.
     */
    private final List<String> given = Collections.synchronizedList(new ArrayList<>());
    /**
     * The FIT bytes served for the two activities: index 0 for i1001 and index 1 for i1002.
     */
    private final byte[][] fits = new byte[2][];
    /**
     * The activity list JSON, set by the download test before the screen asks for it.
     */
    private String activities;
    /**
     * Starts as an empty JSON array, so an events read gets a valid empty calendar unless a test
     * sets it.
     */
    private String events = "[]";

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Holds only the method and path, without the query string, so query parameters the
            // app adds do not affect matching.
            String path = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            requests.add(path + " " + body);
            byte[] reply = null;
            int status = 200;
            if (path.equals("GET /api/v1/athlete/i77/activities")) {
                reply = activities.getBytes(StandardCharsets.UTF_8);
            } else if (path.matches("GET /api/v1/activity/i100[12]/fit-file")) {
                reply = fits[path.contains("i1001") ? 0 : 1];
            } else if (path.equals("GET /api/v1/athlete/i77/events")) {
                reply = events.getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("POST /api/v1/athlete/i77/events")) {
                // the event as stored, with the id the calendar gave it
                given.add(String.valueOf(500 + requests.size()));
                // Replaces the first "id":0 that is followed by a comma or a closing brace, and $1
                // restores that delimiter, so {"id":0,...} becomes {"id":504,...}.
                reply = body.replaceFirst("\"id\":0([,}])", "\"id\":" + given.get(given.size() - 1) + "$1").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("DELETE /api/v1/athlete/i77/events/")) {
                reply = new byte[0];
            } else if (path.equals("POST /api/v1/athlete/i77/activities")) {
                // an upload the service refuses with an HTTP error and its reason
                status = 422;
                reply = "{\"status\":422,\"error\":\"File has no records\"}".getBytes(StandardCharsets.UTF_8);
            }
            // Unmatched paths get 404, and a length of -1 tells HttpServer there is no body. A
            // length of 0, as for the DELETE reply, means a chunked body that ends empty.
            exchange.sendResponseHeaders(reply == null ? 404 : status, reply == null ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply == null ? new byte[0] : reply);
            }
        });
        server.start();
        // Set after start so that the ephemeral port is known; the field is static, so the app's
        // clients built later in the test use it.
        HttpClientFactory.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Runs at most 300 rounds of 50 ms, about 15 s. On timeout it returns quietly, and the
        // assertion that follows reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper runs whatever work was posted back to the UI thread, such as
            // showing dialogs.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signed in, with the Settings a user fills (the weight is optional there) and the Intervals.icu account linked. */
    private String signIn(String email) throws Exception {
        DatabaseHandler.getInstance().goOffline();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        // Starting MainActivity lets the app react to the new Firebase user; the wait below ends
        // once the preferences hold that user's uid.
        Robolectric.buildActivity(MainActivity.class).setup();
        String uid = FirebaseAuth.getInstance().getUid();
        waitFor(() -> uid.equals(PreferencesHelper.getInstance().getUuid()));
        PreferencesHelper.getInstance().getUser().setSex("Male");
        PreferencesHelper.getInstance().getUser().setWeight(0f);
        PreferencesHelper.getInstance().getUser().setFtp(250);
        // The token and the athlete id i77 that every handled server path expects.
        PreferencesHelper.getInstance().setIntervalsData("ivs-tok", "i77");
        // Written after all the settings so that the stored user includes them.
        DatabaseHandler.getInstance().writeUser();
        return uid;
    }

    private static byte[] fit(String name, long start, int watts) throws Exception {
        return Files.readAllBytes(ride(name, start, watts).fitFile.toPath());
    }

    /** A ride of 300 one-second samples, its FIT written to the rider's FIT folder. */
    private static FitHandler ride(String name, long start, int watts) {
        FitHandler fit = new FitHandler(name, 250, Sport.CYCLING);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        fit.createFitFile(name, calendar);
        for (int i = 0; i < 300; i++) {
            // The second argument runs from 0 to 299, one sample per second, at the constant power
            // given by watts.
            fit.addSample(0L, i, 140, 90, watts, 8f, -1.0, -1.0, -1.0, new PowerBalanceBean(), -1);
        }
        // The end time is start plus 300 000 ms, the span of the 300 one-second samples.
        fit.encode(null, false, false, start + 300000L);
        return fit;
    }

    private static String activity(String id, String name, long start) {
        // No zone and whole seconds, as in start_date_local; SimpleDateFormat formats in the
        // default time zone.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"start_date_local\":\"" + iso.format(new Date(start))
                + "\",\"moving_time\":300,\"elapsed_time\":300,\"distance\":2400,\"source\":\"UPLOAD\"}";
    }

    @Test
    public void activitiesScreenDownloadsTwoActivities() throws Exception {
        String uid = signIn("intervals.download@example.com");
        // Truncating to whole seconds lets the start survive the seconds-only date in the activity
        // JSON, so timeCreated can equal first exactly. The first ride starts two days ago and the
        // second one day later.
        long day = 86400000L, first = System.currentTimeMillis() / 1000 * 1000 - 2 * day;
        // Different powers keep the two FIT files distinct.
        fits[0] = fit("ivA", first, 180);
        fits[1] = fit("ivB", first + day, 240);
        activities = "[" + activity("i1001", "Tempo", first) + "," + activity("i1002", "VO2", first + day) + "]";

        // the Activities screen's filter dialog: its first button downloads from Intervals.icu
        Activity_Activities screen = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReport).performClick();
        // The null check avoids reading a message before any alert dialog exists.
        waitFor(() -> screen.getString(R.string.files_downloaded, 2).equals(ShadowAlertDialog.getLatestAlertDialog() == null
                ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        List<String> stored = new ArrayList<>();
        for (ActivityBox box : ObjectBoxManager.database.boxFor(ActivityBox.class).getAll()) {
            // Only rows with an Intervals id that belong to this user's uid are counted.
            if (box.intervalsId != null && uid.equals(box.userUuid)) {
                stored.add(box.intervalsId + " " + box.timeCreated);
                assertTrue(FileHandler.getInstance().getJsonFileByName(box.fileName).exists());
                // the ride's 300 one-second samples: 299 s moving
                assertEquals(299L, FirebaseFirestore.getInstance().collection("users").document(uid).collection("activities")
                        .document(box.fileName).get().getResult().get("movingTime"));
            }
        }
        // Sorted so that the comparison does not depend on the order getAll returns.
        Collections.sort(stored);
        assertEquals(List.of("i1001 " + first, "i1002 " + (first + day)), stored);
    }

    @Test
    public void uploadRefusedWithAnHttpErrorShowsTheServicesReason() throws Exception {
        signIn("intervals.refused@example.com");
        // a ride's FIT (named by its start) and activity as FileHandler stores them, uploaded from its row in Activities
        long start = System.currentTimeMillis() / 1000 * 1000 - 86400000L;
        FileHandler.createCacheFitFile(ride(String.valueOf(start), start, 200), RuntimeEnvironment.getApplication(), true);
        Activity_Activities screen = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        // Waits until the list shows the stored ride as its only row.
        waitFor(() -> screen.adapter.getCount() == 1);
        screen.adapter.getView(0, null, screen.listView).findViewById(R.id.uploadButton).performClick();
        // The expected message is the app's sync error string, a colon, and the error field of the
        // 422 body.
        String refused = screen.getString(R.string.err_file_sync) + ": File has no records";
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && refused.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(refused, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void activePlanIsPushedAsEventsWithIsoDates() throws Exception {
        signIn("intervals.plan@example.com");
        // the start's premium listener first reads the user's premium document: the beer date is set after that read
        waitFor(() -> PremiumDao.getInstance().premiumListener != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Sets a beer date 30 days ahead.
        PreferencesHelper.getInstance().setExpirationBeerDate(System.currentTimeMillis() + 30 * 86400000L);
        PreferencesHelper.getInstance().getSettings().setPlanFile("fastTrack.xml");
        // The plan starts today, so its dates run from today.
        PreferencesHelper.getInstance().getSettings().setPlanDate(System.currentTimeMillis());
        DatabaseHandler.getInstance().writeUser();

        // the active plan's item asks which events to replace; yes replaces every event of the plan's dates
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Plan.class).putExtra("PLANS", "fastTrack.xml");
        Activity_Plan plan = Robolectric.buildActivity(Activity_Plan.class, intent).setup().get();
        plan.onNavigationItemSelected(new RoboMenuItem(R.id.plan_nav_item));
        // Yes replaces every event on the plan's dates.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The message counts 3 uploaded events, one for each day the plan's week gives.
        waitFor(() -> plan.getString(R.string.intervals_upload_task_message, 3).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        List<String> posted = new ArrayList<>();
        for (String request : requests) {
            if (request.startsWith("POST ")) {
                // Keeps only the start_date_local value of each POST body.
                posted.add(request.replaceAll(".*\"start_date_local\":\"([^\"]*)\".*", "$1"));
            }
        }
        List<String> days = new ArrayList<>();
        for (PlanWeek week : plan.planLoader.getPlan()) {
            for (PlanDay day : week) {
                // Only days that are neither rest nor completed are expected to be posted, each at
                // midnight in the same format.
                if (!day.rest && !day.completed) days.add(new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(day.date.getTime()));
            }
        }
        // Comparing the lists checks their order as well as the dates.
        assertEquals(days, posted);
        // The calendar is read before anything is posted.
        assertTrue(requests.get(0).startsWith("GET /api/v1/athlete/i77/events"));

        // pushed again, replacing only the events this app posted: those are deleted by the ids the calendar gave them
        List<String> deletes = new ArrayList<>();
        // The trailing space stands for the empty body logged for a DELETE.
        for (String id : given) deletes.add("DELETE /api/v1/athlete/i77/events/" + id + " ");
        // Cleared so that the second push's requests start at index 0.
        requests.clear();
        plan.onNavigationItemSelected(new RoboMenuItem(R.id.plan_nav_item));
        // The negative button limits replacement to the events this app posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> plan.getString(R.string.intervals_upload_task_message, 3).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The three deletes come first, in the order the ids were handed out.
        assertEquals(deletes, requests.subList(0, 3));
        // the first day's Endurance: its <warn> steps are the warm-up, its <main> steps the main set
        assertTrue(requests.get(3).contains("\"description\":\"Warm Up\\n-10m 55% \\n\\nMain Set\\n-40m 70% \\n"));
    }

    @Test
    public void planDownloadKeepsTheRestDaysAndBothStepsOfAWorkout() throws Exception {
        signIn("intervals.plandownload@example.com");
        long day = 86400000L, today = System.currentTimeMillis();
        // The plan date is two days back, so today is the plan's third day.
        PreferencesHelper.getInstance().getSettings().setPlanDate(today - 2 * day);
        DatabaseHandler.getInstance().writeUser();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US);
        // One workout event dated today, with a 600 s step at 60 and a 1200 s step at 80 in %ftp
        // units, 1800 s in all.
        events = "[{\"id\":42,\"category\":\"WORKOUT\",\"name\":\"Two steps\",\"athlete_id\":\"i77\",\"start_date_local\":\""
                + iso.format(new Date(today)) + "\",\"updated\":\"" + iso.format(new Date(today - day)) + "\",\"workout_doc\":{\"steps\":["
                + "{\"duration\":600,\"power\":{\"value\":60,\"units\":\"%ftp\"}},{\"duration\":1200,\"power\":{\"value\":80,\"units\":\"%ftp\"}}]}}]";

        // the plan list's Import > "Intervals.icu" downloads the calendar's plan and opens it on the plan screen
        Activity_PlanFilter filter = Robolectric.buildActivity(Activity_PlanFilter.class).setup().get();
        // The PopupMenu only supplies a real Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(filter, new View(filter)).getMenu();
        filter.onCreateOptionsMenu(menu);
        filter.onOptionsItemSelected(menu.findItem(R.id.action_plan_filter));
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) ((RadioGroup) shadowOf(source).getView()).getChildAt(2)).setChecked(true);
        source.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download ends by starting the plan screen; waiting for the queued intent makes sure
        // it is there to take.
        waitFor(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Activity_Plan plan = Robolectric.buildActivity(Activity_Plan.class, shadowOf(filter).getNextStartedActivity()).setup().get();

        List<String> days = new ArrayList<>();
        for (PlanWeek week : plan.planLoader.getPlan()) {
            // A rest day is recorded as "rest", and any other day as its workout time in seconds.
            for (PlanDay planDay : week) days.add(planDay.rest ? "rest" : planDay.workout.time + " s");
        }
        // two rest days from the plan date, then the workout's 10 + 20 minutes
        assertEquals(List.of("rest", "rest", "1800 s"), days);
    }
}
