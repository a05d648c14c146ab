/*
 * Runs the app's Strava download paths against an in-process HttpServer on a free loopback port,
 * whose reply() builds Strava-shaped JSON for the activity list, each activity's detail and its
 * streams. start() must run first, since it sets StravaConfig.defaultBaseUrl to that port. Each
 * test signs a user in and fills the preferences singleton. It then starts the download from a
 * notification, the Activities screen, the sync adapter or the sync task, and idles the main
 * looper until ObjectBox rows with written JSON appear. The missing field makes one path answer
 * 404, and stop() shuts the server down and resets the saved premium settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.teldarix.stravazpot.common.api.StravaConfig;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_Notification;
import es.zalreto.xproject.activity.SettingsTest;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.provider.StravaContentProvider;
import es.zalreto.xproject.services.VinFirebaseMessagingService;
import es.zalreto.xproject.strava.datasync.StravaMassiveDownloadService;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Activities screen's Strava download for a user who filled Settings, against a server on 127.0.0.1
 * (StravaConfig.defaultBaseUrl): both activities of the list are stored with the values of their streams. A tapped
 * notification of the message that Strava is connected shows the message, and its Sync button schedules the download;
 * a later message of another type keeps its own tap, and a coach's message shows what it carries. The account's sync and
 * the scheduled download go on past a ride whose detail Strava no longer has.
 */
@RunWith(RobolectricTestRunner.class)
public class StravaDownloadTest {
    /**
     * Created fresh in start() for each test and stopped in stop().
     */
    private HttpServer server;
    /**
     * Start times of two days ago and one day ago, with the fractional seconds removed by the
     * regex, so "…T12:00:00.123456Z" becomes "…T12:00:00Z". The same strings go into the list, the
     * details and the epoch millis that the last test expects.
     */
    private final String[] starts = {
            Instant.now().minusSeconds(2 * 86400).toString().replaceAll("\\.\\d+", ""),
            Instant.now().minusSeconds(86400).toString().replaceAll("\\.\\d+", "")};

    /**
     * JUnit makes a new instance per test, so this starts as null (nothing answers 404) unless
     * userWhoseFirstRideIsGone sets it to the first ride's detail path.
     */
    private String missing; // a path the server answers with 404

    /**
     * Returns the body for a request path, or null, which the handler in start() sends as a 404
     * with no body.
     */
    private String reply(String path) {
        // Checked before every other case, so a missing path 404s even though it would match the
        // detail pattern below.
        if (path.equals(missing)) {
            return null;
        }
        if (path.equals("/athlete/activities")) {
            return "[{\"id\":101,\"name\":\"Morning ride\",\"type\":\"Ride\",\"start_date\":\"" + starts[0] + "\"},"
                    + "{\"id\":102,\"name\":\"Hill repeats\",\"type\":\"Ride\",\"start_date\":\"" + starts[1] + "\"}]";
        }
        // String.matches needs the whole path to match, so only /activities/101 and
        // /activities/102 land here and their /streams/ paths fall through to the next case.
        if (path.matches("/activities/10[12]")) {
            // Index into starts and the names: id 101 gives 0 and id 102 gives 1.
            int i = path.endsWith("1") ? 0 : 1;
            // the second has no elapsed time
            return "{\"id\":10" + (i + 1) + ",\"name\":\"" + (i == 0 ? "Morning ride" : "Hill repeats") + "\",\"type\":\"Ride\","
                    + "\"start_date\":\"" + starts[i] + "\",\"start_date_local\":\"" + starts[i] + "\"," + (i == 0 ? "\"elapsed_time\":600," : "")
                    + "\"moving_time\":600,\"distance\":4800.0,\"average_speed\":8.0}";
        }
        // Streams for either activity, whatever stream keys follow the slash.
        if (path.matches("/activities/10[12]/streams/.*")) {
            // Power base per ride: 200 W for 101 and 260 W for 102.
            int watts = path.contains("/101/") ? 200 : 260;
            StringBuilder time = new StringBuilder(), power = new StringBuilder();
            for (int i = 0; i < 600; i++) {
                // A comma goes before every value but the first, so time reads 0,1,…,599.
                time.append(i == 0 ? "" : ",").append(i);
                // Power cycles base+0 … base+9 sixty times over the 600 samples, with a mean of
                // base+4.5: 204.5 for 101 and 264.5 for 102. The last test expects these as 204
                // and 264.
                power.append(i == 0 ? "" : ",").append(watts + i % 10);
            }
            // Repeating ",x" 600 times and dropping the first character leaves 600 comma-separated
            // values.
            String moving = ",true".repeat(600).substring(1), speed = ",8.0".repeat(600).substring(1);
            // Moving is true at every second and speed is 8.0 m/s throughout, which matches the
            // detail's distance of 4800 m over 600 s.
            return "[{\"type\":\"time\",\"data\":[" + time + "]},{\"type\":\"moving\",\"data\":[" + moving + "]},"
                    + "{\"type\":\"watts\",\"data\":[" + power + "]},{\"type\":\"velocity_smooth\",\"data\":[" + speed + "]}]";
        }
        // Every other path gets a 404.
        return null;
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the URI's path is matched, so query strings such as paging parameters do not
            // change the reply.
            String reply = reply(exchange.getRequestURI().getPath());
            byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the 404 with no body. A 200 declares the exact byte count.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
            // Closing the body stream ends the exchange. For a 404 it writes an empty array.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set after start() so that the real bound port is known.
        StravaConfig.defaultBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
        // The first test saves premium as true in the shared preferences singleton. Saving a new
        // Premium keeps that from carrying into later tests.
        PreferencesHelper.getInstance().savePremiumSettings(new Premium());
    }

    @Test
    public void stravaMessageTappedOpensItsSyncThatSchedulesTheDownload() throws Exception {
        String uid = SettingsTest.signIn("strava.message@example.com");
        Notifier.getInstance().application = RuntimeEnvironment.getApplication(); // Vin binds it to the JVM's first app
        PreferencesHelper.getInstance().setStravaOAuthToken("strava-tok");
        Premium premium = new Premium();
        premium.setPremium(true);
        PreferencesHelper.getInstance().savePremiumSettings(premium);
        // the sync server's message once Strava is connected, then one of an Intervals.icu link that failed
        VinFirebaseMessagingService messages = Robolectric.buildService(VinFirebaseMessagingService.class).create().get();
        // The first message reports that Strava connected for this user's uuid.
        messages.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(Map.of("action", "strava_oAuth", "type", "success", "uuid", uid)).build());
        // The second message is an error of another action for the same uuid, and it carries a
        // code.
        messages.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(Map.of("action", "intervals_oAuth", "type", "error", "uuid", uid, "code", "access_denied")).build());
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are keyed by tag plus id. Both messages use uid.hashCode() as the id but
        // different tags, so the error does not replace the Strava notification.
        android.app.Notification error = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("intervals_oAuth_error", uid.hashCode());
        // The tap's intent must carry in MESSAGE_TEXT the same text that the notification shows.
        assertEquals(error.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString(),
                shadowOf(error.contentIntent).getSavedIntent().getStringExtra("MESSAGE_TEXT"));
        assertEquals("Intervals.icu", error.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        android.app.Notification note = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("strava_oAuth", uid.hashCode());
        // Starting the screen with the notification's saved intent acts as a tap on it.
        Activity_Notification screen = Robolectric.buildActivity(Activity_Notification.class, shadowOf(note.contentIntent).getSavedIntent()).setup().get();
        ListView list = screen.listView;
        // ListView only creates its child rows during layout, so getChildAt(0) needs this measure
        // and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        TextView message = list.getChildAt(0).findViewById(R.id.messageTVPhone); // the whole message, not the row's two-line view
        assertEquals(View.VISIBLE, message.getVisibility());
        String text = message.getText().toString();
        // Checked with endsWith because the shown message may have text before the notification's
        // body.
        assertTrue(text, text.endsWith(note.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString()));
        Button sync = list.getChildAt(0).findViewById(R.id.button_5e9);
        // The expected label is built from the same string resources the screen uses.
        assertEquals(screen.getString(R.string.message_list_adapter_button, screen.getString(R.string.vin_firebase_messaging_service_show_32d)), sync.getText().toString());
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Job id 2 must not be pending before the tap, so the assertion after the click proves the
        // tap scheduled it.
        assertNull(jobs.getPendingJob(2));
        sync.performClick();
        // The pending job must name the massive download service.
        assertEquals(StravaMassiveDownloadService.class.getName(), jobs.getPendingJob(2).getService().getClassName());

        // a coach's message (the stored messages' type, but not stored here): its tap shows what it carries
        messages.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(Map.of("action", "coach", "uuid", "coach-1", "title", "Coach", "message", "Easy ride tomorrow")).build());
        // The coach notification is tagged THANKS_TYPE and keyed by the message's own uuid rather
        // than a user's.
        android.app.Notification coach = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("THANKS_TYPE", "coach-1".hashCode());
        ListView coachList = Robolectric.buildActivity(Activity_Notification.class, shadowOf(coach.contentIntent).getSavedIntent()).setup().get().listView;
        // Here the adapter's getView is called directly instead of laying out the list.
        assertEquals("Easy ride tomorrow", ((TextView) coachList.getAdapter().getView(0, null, coachList).findViewById(R.id.messageTVPhone)).getText().toString());
    }

    /** A signed-in user with Strava linked, whose first ride of the list was deleted on Strava. */
    private String userWhoseFirstRideIsGone(String email) throws Exception {
        String uid = SettingsTest.signIn(email);
        PreferencesHelper.getInstance().getUser().setSex("Male");
        PreferencesHelper.getInstance().getUser().setWeight(70f);
        PreferencesHelper.getInstance().getUser().setAge(40);
        PreferencesHelper.getInstance().getUser().setFtp(250);
        PreferencesHelper.getInstance().setStravaOAuthToken("strava-tok");
        // Writes the profile set above to the database, as the Settings form does.
        DatabaseHandler.getInstance().writeUser();
        // Only the first ride's detail answers 404. Its streams and the list still answer.
        missing = "/activities/101";
        return uid;
    }

    /** The Strava ids of the user's stored rides, once one is stored or after 15 s. */
    private List<Long> storedRides(String uid) throws InterruptedException {
        // Polls every 50 ms for up to 300 rounds, about 15 s, and stops at the first round that
        // finds a ride.
        List<Long> stored = new ArrayList<>();
        for (int i = 0; i < 300 && stored.isEmpty(); i++) {
            Thread.sleep(50);
            // Runs work posted to the main looper, which the download may need to go on.
            shadowOf(Looper.getMainLooper()).idle();
            for (ActivityBox box : ObjectBoxManager.database.boxFor(ActivityBox.class).getAll()) {
                // A row counts only if it belongs to this user, has a Strava id and its JSON file
                // exists on disk.
                if (uid.equals(box.userUuid) && box.stravaID != null && FileHandler.getInstance().getJsonFileByName(box.fileName).exists()) {
                    stored.add(box.stravaID);
                }
            }
        }
        return stored;
    }

    @Test
    public void syncGoesOnPastAnActivityWhoseDetailIsNotFound() throws Exception {
        String uid = userWhoseFirstRideIsGone("strava.sync@example.com");
        // the account's sync, asked for at once
        Context app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // Asks for the sync to run at once, under the key this flag is read by.
        extras.putBoolean("STRAVASYNC_INMEDIATE", true);
        // Calls the adapter directly, without the system's sync manager, passing a provider client
        // for the Strava content URI.
        new StravaSyncAdapter(app).onPerformSync(new Account(uid, "es.zalreto.xproject"), extras, "es.zalreto.xproject.strava",
                app.getContentResolver().acquireContentProviderClient(StravaContentProvider.buildStravaUri(app)), new SyncResult());
        // Only 102 is stored: the 404 on 101's detail must not stop the sync before it reaches
        // 102.
        assertEquals(List.of(102L), storedRides(uid));
    }

    @Test
    public void massiveDownloadGoesOnPastAnActivityWhoseDetailIsNotFound() throws Exception {
        String uid = userWhoseFirstRideIsGone("strava.massive@example.com");
        // what the scheduled download (job 2) runs
        StravaSyncTask download = new StravaSyncTask(RuntimeEnvironment.getApplication(), new ContentValues(), 0L);
        // prepare() runs before launch(), in the same order as the scheduled job.
        download.prepare();
        download.launch();
        // As in the sync test, 101 is skipped and 102 is still stored.
        assertEquals(List.of(102L), storedRides(uid));
    }

    @Test
    public void activitiesScreenDownloadsBothActivities() throws Exception {
        String uid = SettingsTest.signIn("strava.download@example.com");
        // the profile as the Settings form stores it, and the Strava account linked
        PreferencesHelper.getInstance().getUser().setSex("Male");
        PreferencesHelper.getInstance().getUser().setWeight(70f);
        PreferencesHelper.getInstance().getUser().setAge(40);
        PreferencesHelper.getInstance().getUser().setFtp(250);
        PreferencesHelper.getInstance().setStravaOAuthToken("strava-tok");
        // Without the profile and the token written, the screen's download would have no linked
        // account to use.
        DatabaseHandler.getInstance().writeUser();

        // the filter dialog's second button downloads from Strava
        Activity_Activities screen = Robolectric.buildActivity(Activity_Activities.class).setup().get();
        // Opens the filter dialog through its menu item.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        // In the dialog that was shown last, this button starts the Strava download.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContact).performClick();
        List<String> stored = new ArrayList<>();
        // Waits up to about 15 s for both rides. The list is cleared each round, so it reflects
        // only the rows that read back right now.
        for (int i = 0; i < 300 && stored.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            stored.clear();
            for (ActivityBox box : ObjectBoxManager.database.boxFor(ActivityBox.class).getAll()) {
                // the row is put before its JSON is written: a row counts once its JSON reads back
                FitBean bean = uid.equals(box.userUuid) && box.stravaID != null && box.stravaID > 0
                        ? FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(box.fileName), true) : null;
                if (bean != null) {
                    // Each entry joins the Strava id, the stored creation time and the average
                    // power parsed back from the JSON.
                    stored.add(box.stravaID + " " + box.timeCreated + " " + bean.getAvgPower());
                }
            }
        }
        // Sorting makes the check independent of which ride finished first, since "101 …" sorts
        // before "102 …".
        Collections.sort(stored);
        // Each ride's creation time must equal its start in epoch millis, and its average power
        // must match the stream pattern.
        assertEquals(List.of("101 " + Instant.parse(starts[0]).toEpochMilli() + " 204",
                "102 " + Instant.parse(starts[1]).toEpochMilli() + " 264"), stored);
    }
}
