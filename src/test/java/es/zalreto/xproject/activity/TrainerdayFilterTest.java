/*
 * Drives the TrainerDay search screen and the library's Intervals.icu import against a local HTTP
 * server that each test gets fresh. The server records every request's URI with its x-api-key
 * header, and it answers with fixed JSON: athlete i77's Intervals.icu workouts for that one path,
 * and two TrainerDay workouts for any other path. The setup points TrainerdayApi and
 * HttpClientFactory at the server's port. The teardown stops the server and stores a default
 * Premium. Responses arrive off the main thread, so the tests poll with idleUntil.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityBoxHelper;
import unnamed.DatabaseHandler;
import unnamed.FileHandler;
import unnamed.HttpClientFactory;
import unnamed.TrainerdayApi;

/**
 * The TrainerDay search of Activity_TrainerdayFilter against a server on 127.0.0.1: the request carries the API key
 * of the Realtime Database's app node and the chosen zone, the results are listed with their count, and (premium set here) a tapped
 * result is imported into the user's workouts. The search is opened from the workout library's Import (TrainerDay, OK).
 * The Import's Intervals.icu downloads the linked account's workouts from the same server into the library's list.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainerdayFilterTest {
    /**
     * Created in start and stopped in stop, so each test gets its own server on its own port.
     */
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends while the test thread reads the
     * size and entries.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress below;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" catches every path, so no request from the app goes unrecorded
        // or unanswered.
        server.createContext("/", exchange -> {
            // An entry reads like "/workouts/find?...&workoutName=sweet key=td-key-1"; if the
            // header is absent, getFirst gives null and the entry ends in "key=null".
            requests.add(exchange.getRequestURI() + " key=" + exchange.getRequestHeaders().getFirst("x-api-key"));
            // getPath drops the query string, so only the bare athlete path gets the Intervals.icu
            // list. The search's "/workouts/find?..." gets the TrainerDay pair, whose first
            // workout's segment lengths sum to 35, with 20 of them at 90.
            byte[] bytes = exchange.getRequestURI().getPath().equals("/api/v1/athlete/i77/workouts")
                    ? ("[{\"athlete_id\":\"i77\",\"id\":101,\"name\":\"Tempo 3x8\",\"type\":\"Ride\",\"moving_time\":2400,\"updated\":\"2026-12-15T10:00:00\","
                    + "\"workout_doc\":{\"steps\":[{\"duration\":600,\"power\":{\"units\":\"%ftp\",\"value\":55}},{\"duration\":480,\"power\":{\"units\":\"%ftp\",\"value\":85}},"
                    + "{\"duration\":600,\"power\":{\"units\":\"%ftp\",\"value\":50}}]}}]").getBytes(StandardCharsets.UTF_8) : ("[{\"workoutName\":\"Sweet spot 3x10\",\"dominantZone\":\"SweetSpot\",\"segments\":[[10,55,55],[10,90,90],[5,55,55],[10,90,90]]},"
                    + "{\"workoutName\":\"VO2 5x3\",\"dominantZone\":\"VO2Max\",\"segments\":[[10,50,60],[3,120,120]]}]").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length is sent up front, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The trailing slash lets the client append paths such as "workouts/find" or "api/v1/...".
        TrainerdayApi.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HttpClientFactory.baseUrl = TrainerdayApi.baseUrl;
    }

    @After
    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
        // Undoes the premium that the search test stores, so the next test starts as a non-premium
        // user.
        PreferencesHelper.getInstance().savePremiumSettings(new Premium());
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s at most), running the main looper's queued
     * tasks each round so callbacks posted by background work get handled. It returns quietly on
     * timeout, and the following assertion then reports the failure.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchListsTheResultsAndPremiumImportsOne() throws Exception {
        DatabaseHandler.getInstance().goOffline(); // no listener left from an earlier start
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("trainerday.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The key written under app/trainerdayKey must reach PreferencesHelper before the search,
        // because the request's header is checked against it.
        FirebaseDatabase.getInstance().getReference("app").child("trainerdayKey").setValue("td-key-1");
        idleUntil(() -> "td-key-1".equals(PreferencesHelper.getInstance().getTrainerdayApiKey()));

        Activity_WorkoutFilter library = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get();
        shadowOf(library).clickMenuItem(R.id.workout_filter_view_77); // Import
        PlanFilterImportTest.chooseSource("TrainerDay");
        // Choosing TrainerDay only records the started intent; the test builds the search screen
        // from that intent itself.
        Intent search = shadowOf(library).getNextStartedActivity();
        assertEquals(Activity_TrainerdayFilter.class.getName(), search.getComponent().getClassName());
        Activity_TrainerdayFilter screen = Robolectric.buildActivity(Activity_TrainerdayFilter.class, search).setup().get();
        screen.searchEdit.setText("sweet");
        // the type spinner lists the zones that the results carry; the chosen one is the request's zone
        Spinner zones = screen.findViewById(R.id.spinner);
        // The idle lets the spinner's selection reach the screen before the asserted item is read.
        zones.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VO2Max", zones.getSelectedItem());
        View searchButton = null;
        // The button is found by its text among the panel's touchable views; if several match, the
        // last one wins.
        for (View v : screen.filterPanel.getTouchables()) {
            if (v instanceof TextView && screen.getString(R.string.search).contentEquals(((TextView) v).getText())) searchButton = v;
        }
        searchButton.performClick();
        // summary turns non-null once the response has been handled, which is the signal that the
        // search finished.
        idleUntil(() -> screen.viewModel.summary != null);
        assertEquals(1, requests.size());
        // The query must carry the zone before the name, and the header must carry the key from
        // the database.
        assertTrue(requests.get(0), requests.get(0).startsWith("/workouts/find?") && requests.get(0).contains("dominantZone=VO2Max&workoutName=sweet"));
        assertTrue(requests.get(0), requests.get(0).endsWith(" key=td-key-1"));

        // After onPrimaryAction the summary shows the result count, 2 for the two workouts served.
        screen.onPrimaryAction();
        assertEquals("2", screen.summaryText.getText().toString());
        ListView list = screen.resultList;
        // A ListView creates child rows only when laid out; 4000 px is tall enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        assertEquals(2, list.getChildCount());
        assertEquals("Sweet spot 3x10", ((TextView) list.getChildAt(0).findViewById(R.id.txt_type)).getText().toString());
        assertEquals("VO2 5x3", ((TextView) list.getChildAt(1).findViewById(R.id.txt_type)).getText().toString());

        // Premium is stored only after the search, so only the import depends on it.
        Premium premium = new Premium();
        premium.setPremium(true);
        PreferencesHelper.getInstance().savePremiumSettings(premium);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The imported file is named "TDay_" plus the workout name and is saved in the user's
        // workout directory.
        String fileName = "TDay_Sweet spot 3x10.xml";
        assertTrue(new File(FileHandler.getInstance().getUserVinDirPath(), fileName).exists());
        // typed by its zones: 20 of 35 minutes at 90 %
        assertEquals("Sweet Spot", ActivityBoxHelper.findWorkoutByFileName(fileName, true).getZoneString(screen));
    }

    /** Import > Intervals.icu > OK with the account linked: the same screen lists the downloaded workout, filtered as the import sets. */
    @Test
    public void intervalsImportListsTheDownloadedWorkoutsAtOnce() throws Exception {
        SettingsTest.signIn("intervals.library@example.com");
        // The athlete id i77 makes the download request hit the path the server answers with the
        // Intervals.icu list.
        PreferencesHelper.getInstance().setIntervalsData("ivs-tok", "i77");
        DatabaseHandler.getInstance().writeUser();
        Activity_WorkoutFilter library = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get();
        shadowOf(library).clickMenuItem(R.id.workout_filter_view_77); // Import
        PlanFilterImportTest.chooseSource("Intervals.icu");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // download now?
        // The download and the list refresh finish asynchronously, so the test polls until the row
        // appears.
        idleUntil(() -> WorkoutLibraryTest.shownNames(library.workoutList).contains("Tempo 3x8"));
        // The import fills the search field with the source name, which narrows the list to the
        // downloaded workout alone.
        assertEquals("Intervals.icu", library.searchInput.getText().toString());
        assertEquals(List.of("Tempo 3x8"), WorkoutLibraryTest.shownNames(library.workoutList));
    }
}
