package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.garmin.fit.Decode;
import com.garmin.fit.MesgNum;
import com.garmin.fit.SessionMesg;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;
import com.teldarix.stravazpot.common.api.StravaConfig;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.objectbox.model.LambertBox;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import unnamed.ActivityBoxHelper;
import unnamed.ActivityViewModelBase;
import unnamed.CollectKt;
import unnamed.DateUtils;
import unnamed.DeviceHandler;
import unnamed.DocumentCache;
import unnamed.MultiplayerCtrl;
import unnamed.ObjectBoxManager;
import unnamed.PremiumDao;
import unnamed.TrainerDataReceiver;
import unnamed.TrainerHandler;
import unnamed.YoutubeVideoUtils;

/**
 * Riding the workout screens with a paired ANT+ trainer and heart-rate strap: the readings their handlers broadcast
 * reach the screen, and finishing saves the ride as a FIT file and an activity, which its row uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRideTest {

    @Before
    public void signInWithPairedDevices() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (!auth.createUserWithEmailAndPassword("workout.rider@example.com", "secret1").isSuccessful()) {
            auth.signInWithEmailAndPassword("workout.rider@example.com", "secret1");
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        // the start-up copies the bundled workouts and makes the user's node the preferences' user (its listener,
        // kept from an earlier test of this JVM, does not fire again for a new application)
        for (int i = 0; i < 100 && !auth.getUid().equals(preferences.getUuid()); i++) {
            idle();
        }
        preferences.getUser().setUuid(auth.getUid());
        // a new account has no sex until the settings store one; FTP and weight as the profile sets them
        preferences.getUser().setSex(null);
        preferences.getUser().setFtp(250);
        preferences.getUser().setWeight(70);
        preferences.setTrainerId(12345);
        preferences.setHrSensor(54321);
    }

    /** Unpaired, and the device service's release (DeviceHandlerService): the next test starts with no device handler. */
    @After
    public void unpair() {
        PreferencesHelper.getInstance().setTrainerId(-1);
        PreferencesHelper.getInstance().setHrSensor(-1);
        DeviceHandler.getInstance().stopAllHandlers();
        DeviceHandler.getInstance().closeAnt();
    }

    @Test
    public void ridingAWorkoutShowsTheReadingsAndSavesFitAndActivity() throws Exception {
        PreferencesHelper.getInstance().getUser().setHrMax(200);
        Activity_Workout screen = openRide(Activity_Workout.class, "Intervals.xml");
        start(screen, screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
        // the warm-up's ERG target: 55 % of the FTP
        assertEquals(137, screen.controller.targetPower);
        // the target line shows the step that follows the warm-up, and says so
        assertEquals("Next: 162 W for 5 min", text(screen, R.id.info));

        ride(60, 200, 90, 140);
        // the warm-up's 10 minutes counted down
        assertEquals(9 * 60, secondsLeft(screen, R.id.metricLabel1), 1);
        assertEquals("200", text(screen, R.id.txtCadence));
        assertEquals("140", text(screen, R.id.txtLap));
        assertEquals("90", text(screen, R.id.txtHeartRate));
        // a tap on the heart-rate value shows it over HR max (140 of 200); the word beside it holds both values
        screen.findViewById(R.id.txtLap).performClick();
        ride(1, 200, 90, 140);
        assertEquals("0.70", text(screen, R.id.txtLap));
        assertEquals(screen.getString(R.string.ride_hr_or_max), ((TextView) ((ViewGroup) screen.findViewById(R.id.txtLap).getParent()).getChildAt(0)).getText().toString());

        screen.handleBackPress();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.confirm_upload), waitForDialog());
        ShadowDialog.getLatestDialog().onBackPressed(); // Back leaves the question open: the ride is kept or discarded
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        assertSaved(screen.controller, 200, 90, 140);
    }

    /** Harder moves the trainer's target and the next step with the tune, after its burst; one tap on ERG switches to simulation. */
    @Test
    public void harderTunesTheTargetAndErgSwitchesAtTheFirstTap() throws Exception {
        Activity_Workout screen = openRide(Activity_Workout.class, "Intervals.xml");
        start(screen, screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
        ride(5, 140, 85, 118);
        screen.findViewById(R.id.heartRateButton).performClick();
        screen.findViewById(R.id.heartRateButton).performClick();
        ride(2, 140, 85, 118);
        // 102 % of the warm-up's 55 % of 250, and of the next step's 65 %
        assertEquals(140, screen.controller.targetPower);
        assertEquals("Next: 165 W for 5 min", text(screen, R.id.info));

        screen.findViewById(R.id.pedalView).performClick();
        assertEquals(screen.getString(R.string.settings_sim), text(screen, R.id.pedalViewWord));
        assertTrue(!screen.controller.workoutState.powerEnabled);
    }

    /**
     * A ride of the workout screen is uploaded from its row in Activities once Strava is linked: the server (StravaConfig's
     * base URL on 127.0.0.1) receives the FIT the app wrote, and the row then shows the ride's source with its Strava id
     * instead of the button. The clock is set to now and half a second, so the ride starts off a whole second.
     */
    @Test
    @Config(instrumentedPackages = "unnamed.DateUtils")
    public void rideIsUploadedToStravaFromItsRow() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() / 1000 * 1000 + 500 - DateUtils.now()));
        List<byte[]> uploads = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/uploads", exchange -> {
            uploads.add(exchange.getRequestBody().readAllBytes());
            byte[] reply = "{\"id\":9100,\"status\":\"Your activity is ready.\",\"activity_id\":7781}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        StravaConfig.defaultBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Activity_Workout screen = openRide(Activity_Workout.class, "Endurance.xml");
            start(screen, screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
            ride(30, 200, 90, 140);
            screen.handleBackPress();
            idle();
            answer(DialogInterface.BUTTON_POSITIVE);
            waitForDialog();
            answer(DialogInterface.BUTTON_POSITIVE); // nothing linked yet: the ride is saved
            byte[] fit = Files.readAllBytes(screen.controller.fitSession.fitFile.toPath());

            PreferencesHelper.getInstance().setStravaOAuthToken("strava-tok");
            Activity_Activities activities = Robolectric.buildActivity(Activity_Activities.class).setup().get();
            for (int i = 0; i < 200 && activities.adapter.getCount() == 0; i++) {
                idle();
            }
            View upload = activities.adapter.getView(0, null, activities.listView).findViewById(R.id.uploadButton);
            assertEquals(View.VISIBLE, upload.getVisibility());
            upload.performClick();
            View row = null;
            for (int i = 0; i < 200 && (row == null || row.findViewById(R.id.uploadButton).getVisibility() == View.VISIBLE); i++) {
                idle();
                row = activities.adapter.getView(0, null, activities.listView);
            }
            assertEquals(1, uploads.size());
            assertTrue(new String(uploads.get(0), StandardCharsets.ISO_8859_1).contains(new String(fit, StandardCharsets.ISO_8859_1)));
            assertEquals("Endurance", ((TextView) row.findViewById(R.id.view_3f6)).getText().toString());
            assertEquals("Vin S7781", ((TextView) row.findViewById(R.id.sourceText)).getText().toString());
            assertEquals(View.GONE, row.findViewById(R.id.uploadButton).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The best 20 minutes come from the records' times, which the app takes from the clock (DateUtils): that clock
     * follows the test's, set to now, so the records span the minutes ridden.
     */
    @Test
    @Config(instrumentedPackages = "unnamed.DateUtils")
    public void twentyMinuteTestOffersTheFtpItMeasured() throws Exception {
        Activity_WorkoutTest20 screen = rideTwentyMinuteTestToItsEnd();
        answer(DialogInterface.BUTTON_POSITIVE);
        String question = waitForDialog();
        answer(DialogInterface.BUTTON_POSITIVE);
        int ftp = PreferencesHelper.getInstance().getFtp();
        assertEquals(screen.getString(R.string.workout_controller_message, ftp), question);
        // 95 % of the best 20 minutes at 260 W (the screen smooths the first seconds)
        assertEquals(247, ftp, 2);
    }

    /** A 20-minute test whose screen is already closing when its ride is written is still saved. */
    @Test
    @Config(instrumentedPackages = "unnamed.DateUtils")
    public void twentyMinuteTestEndedWhileItsScreenClosesIsSaved() throws Exception {
        Activity_WorkoutTest20 screen = rideTwentyMinuteTestToItsEnd();
        assertSavedWhileClosing(screen, screen.controller);
    }

    /** The 20-minute test ridden through its 20 minutes, then Back: the stop question is open. */
    static Activity_WorkoutTest20 rideTwentyMinuteTestToItsEnd() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - DateUtils.now()));
        Activity_WorkoutTest20 screen = openRide(Activity_WorkoutTest20.class, "Test.xml");
        start(screen, screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
        // warm-up, opener and recovery skipped from the bar, then the 20 minutes
        for (int lap = 1; lap < 4; lap++) {
            ride(5, 150, 85, 120);
            screen.lastTimestamp = 0;
            screen.onNavigationItemSelected(screen.bottomNav.getMenu().findItem(R.id.workout_test20_nav_item));
        }
        assertEquals(4, screen.controller.lapCount);
        ride(1200, 260, 92, 160);

        screen.handleBackPress();
        idle();
        return screen;
    }

    /**
     * A ramp test (type Test) in the user's workouts, ridden at each minute's target until the rider cracks: the
     * new-FTP dialog shows the estimate beside its word, and its Yes stores it and goes on to save the ride.
     */
    @Test
    @Config(instrumentedPackages = "unnamed.DateUtils")
    public void rampTestOffersTheFtpItEstimated() throws Exception {
        Activity_Workout screen = rideRampTestToItsEnd();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitForDialog();
        View ftp = ShadowDialog.getLatestDialog().findViewById(R.id.txtPowerThreshold);
        assertTrue(ftp.isShown());
        assertEquals(screen.getString(R.string.workout_controller_ftp), ((TextView) ((ViewGroup) ftp.getParent()).getChildAt(0)).getText().toString());
        // 75 % of the best minute: each minute 7 % of the FTP above the one before from the warm-up's 50 %, the last
        // full one at 78 % of 250 (195 W)
        assertEquals(146, Integer.parseInt(((TextView) ftp).getText().toString()), 2);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(((TextView) ftp).getText().toString(), String.valueOf(PreferencesHelper.getInstance().getFtp()));
        assertEquals(screen.getString(R.string.confirm_upload), waitForDialog());
    }

    /** A ramp test whose screen is already closing when its ride is written is still saved. */
    @Test
    @Config(instrumentedPackages = "unnamed.DateUtils")
    public void rampTestEndedWhileItsScreenClosesIsSaved() throws Exception {
        Activity_Workout screen = rideRampTestToItsEnd();
        assertSavedWhileClosing(screen, screen.controller);
    }

    /** With auto upload on, the screen finished before its stop question is answered: the ride is still uploaded. */
    static void assertSavedWhileClosing(android.app.Activity screen, ActivityViewModelBase ride) throws Exception {
        PreferencesHelper.getInstance().getSettings().setUploadAuto(true);
        try {
            screen.finish();
            answer(DialogInterface.BUTTON_POSITIVE);
            for (int i = 0; i < 200 && ride.getDevicesReceiver().fitBean == null; i++) {
                idle();
            }
            assertNotNull(ride.getDevicesReceiver().fitBean);
            // the saved ride is removed again, so later tests list only their own
            unnamed.FileHandler.getInstance().getJsonFileByName(ride.getDevicesReceiver().fitBean.getFileName()).delete();
        } finally {
            PreferencesHelper.getInstance().getSettings().setUploadAuto(false);
        }
    }

    /** A ramp test (type Test) in the user's workouts ridden at each minute's target until the rider cracks, then Back: the stop question is open. */
    static Activity_Workout rideRampTestToItsEnd() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - DateUtils.now()));
        Files.write(new File(unnamed.FileHandler.getInstance().getUserVinDirPath(), "Ramp.xml").toPath(), ("<work><name>Ramp</name><fileName>Ramp.xml</fileName>"
                + "<type>20</type><warn><step><power>50</power><time>60</time></step></warn><main><step><power>60</power><time>60</time>"
                + "<rampLoop>true</rampLoop></step></main><cold><step><power>40</power><time>300</time></step></cold></work>").getBytes(StandardCharsets.UTF_8));
        Activity_Workout screen = openRide(Activity_Workout.class, "Ramp.xml");
        start(screen, screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
        for (int s = 0; s < 300; s++) {
            ride(1, Math.max(100, screen.controller.targetPower), 90, 150);
        }
        ride(10, 100, 80, 160);
        dismissDialog(); // the test's end, told when the rider cracked
        screen.handleBackPress();
        idle();
        return screen;
    }

    /**
     * The 20-minute test counts each step down: a pause keeps the step's time left, and a step ridden to its end
     * starts the next one and counts its time off the test's time left.
     */
    @Test
    public void twentyMinuteTestCountsItsStepsDown() throws Exception {
        Activity_WorkoutTest20 screen = openRide(Activity_WorkoutTest20.class, "Test.xml");
        android.view.MenuItem startItem = screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item);
        start(screen, startItem);
        ride(5, 150, 85, 120);
        assertEquals("09:55", text(screen, R.id.metricLabel1));
        screen.onNavigationItemSelected(startItem);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        screen.onNavigationItemSelected(startItem);
        idle();
        assertEquals("09:55", text(screen, R.id.metricLabel1));

        ride(595, 150, 85, 120);
        assertEquals(2, screen.controller.lapCount);
        assertEquals("05:00", text(screen, R.id.metricLabel1));
        // 40 of the test's 50 minutes left
        assertEquals(40 * 60, secondsLeft(screen, R.id.metricLabel5), 5);
    }

    /** A workout file that cannot be read closes the ride screen with a message naming the file. */
    @Test
    public void unreadableWorkoutClosesTheScreenWithItsMessage() throws Exception {
        Files.write(new File(unnamed.FileHandler.getInstance().getUserVinDirPath(), "Broken.xml").toPath(), "not a workout".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Workout.class).putExtra("WORKOUT", "Broken.xml").putExtra("CALLER_ACTIVITY", 2);
        Activity_Workout screen = Robolectric.buildActivity(Activity_Workout.class, intent).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.workout_filter_error, "Broken.xml"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the screen goes back to the workout list once
        assertEquals(Activity_WorkoutFilter.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** With screenshots on, the ride bar's screenshot item puts one picture in the gallery. */
    @Test
    public void screenshotWhileRidingIsOneGalleryPicture() throws Exception {
        PreferencesHelper.getInstance().setScreenshotActive(true);
        try {
            Activity_Workout screen = openRide(Activity_Workout.class, "Intervals.xml");
            start(screen, screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
            ride(5, 180, 88, 130);
            // the gallery's first new record is its content URI with id 1
            Uri gallery = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
            shadowOf(screen.getContentResolver()).setNextDatabaseIdForInserts(0);
            shadowOf(screen.getContentResolver()).registerOutputStream(Uri.withAppendedPath(gallery, "1"), picture);
            screen.onNavigationItemSelected(screen.bottomNav.getMenu().findItem(R.id.action_multi_device_search));
            assertTrue(picture.size() > 0);
            assertEquals(1, shadowOf(screen.getContentResolver()).getInsertStatements().stream()
                    .filter(insert -> insert.getUri().equals(gallery)).count());
        } finally {
            PreferencesHelper.getInstance().setScreenshotActive(false);
        }
    }

    /** The spinning screen records on its own tick and is finished from its back question. */
    @Test
    public void spinningRideIsSavedWhenFinished() throws Exception {
        Activity_WorkoutSpinning screen = startSpinning();
        ride(40, 180, 88, 130);
        assertEquals("180", text(screen, R.id.txtCadence));

        screen.handleBackPress();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.confirm_upload), waitForDialog());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSaved(screen.viewModel, 180, 88, 130);
    }

    /** In a spinning class the rider creates, the spinning screen sends the lap's time with the readings. */
    @Test
    public void spinningClassGetsTheLapTime() throws Exception {
        Activity_MisterVinFilter classes = Robolectric.buildActivity(Activity_MisterVinFilter.class).setup().get();
        ((TextView) classes.findViewById(R.id.session_name_input)).setText("Spin class");
        ((ViewGroup) classes.findViewById(R.id.hint)).getChildAt(0).performClick();
        MultiplayerCtrl spinningClass = MultiplayerCtrl.getMisterVinInstance();
        for (int i = 0; i < 100 && !spinningClass.hasActiveSession(); i++) {
            idle();
        }
        try {
            Activity_WorkoutSpinning screen = startSpinning();
            ride(30, 180, 88, 130);
            DataSnapshot sent = FirebaseDatabase.getInstance().getReference("instants").child(spinningClass.getSessionId())
                    .child(FirebaseAuth.getInstance().getUid()).get().getResult();
            assertEquals(30L, sent.child("timeLap").getValue());
        } finally {
            spinningClass.disconnect();
        }
    }

    /** The outdoor screen records on its own tick and is saved from its bar once paused. */
    @Test
    public void outdoorRideIsSavedFromTheBar() throws Exception {
        Activity_WorkoutOutdoor screen = startOutdoorRide();
        android.view.Menu bar = screen.bottomNavigation.getMenu();
        ride(40, 180, 88, 130);
        assertEquals(40, screen.workoutViewModel.summary.seconds, 1);
        // the item reads what a tap then does: pause while riding, resume while paused
        assertEquals(screen.getString(R.string.pause), bar.findItem(R.id.pauseWorkout).getTitle().toString());
        screen.onNavigationItemSelected(bar.findItem(R.id.pauseWorkout));
        assertEquals(screen.getString(R.string.title_resume), bar.findItem(R.id.pauseWorkout).getTitle().toString());
        // resumed, the ride's clock goes on from the 40 s ridden
        screen.onNavigationItemSelected(bar.findItem(R.id.pauseWorkout));
        assertEquals("00:40", screen.totalTimer.getText().toString());
        screen.onNavigationItemSelected(bar.findItem(R.id.pauseWorkout));
        screen.onNavigationItemSelected(bar.findItem(R.id.finishWorkout));
        assertEquals(screen.getString(R.string.confirm_upload), waitForDialog());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertSaved(screen.workoutViewModel, 180, 88, 130);
        // recorded by the app, named after the outdoor ride's workout file
        String file = screen.workoutViewModel.getDevicesReceiver().fitBean.getFileName();
        assertEquals("app", ActivityBoxHelper.findActivityByFileName(file).source);
        java.util.Map<String, Object> saved = FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().getUid()).collection("activities").document(file).get().getResult().getData();
        assertEquals("Outdoor", saved.get("name"));
        assertEquals("app", saved.get("source"));
    }

    /** A pause the rider resumes from (3 s on the clock) is left out of the saved ride's elapsed time. */
    @Test
    public void outdoorRidePauseIsLeftOutOfTheElapsedTime() throws Exception {
        Activity_WorkoutOutdoor screen = startOutdoorRide();
        android.view.Menu bar = screen.bottomNavigation.getMenu();
        ride(5, 180, 88, 130);
        screen.onNavigationItemSelected(bar.findItem(R.id.pauseWorkout));
        Thread.sleep(3000);
        screen.onNavigationItemSelected(bar.findItem(R.id.pauseWorkout));
        ride(5, 180, 88, 130);
        screen.onNavigationItemSelected(bar.findItem(R.id.pauseWorkout));
        screen.onNavigationItemSelected(bar.findItem(R.id.finishWorkout));
        waitForDialog();
        answer(DialogInterface.BUTTON_POSITIVE);
        // the timer time is the whole span from start to end
        SessionMesg session = readSession(screen.workoutViewModel.fitSession.fitFile);
        assertTrue(session.getTotalElapsedTime() + " of " + session.getTotalTimerTime(),
                session.getTotalElapsedTime() <= session.getTotalTimerTime() - 3);
    }

    /**
     * Turned while riding (the screen rebuilt over its kept model, after the ride's state was stored), the outdoor
     * screen's chart lines keep the points ridden and the ride goes on.
     */
    @Test
    public void outdoorRideKeepsItsChartWhenTheScreenIsRebuilt() throws Exception {
        org.robolectric.android.controller.ActivityController<Activity_WorkoutOutdoor> controller = Robolectric.buildActivity(
                Activity_WorkoutOutdoor.class, new Intent(RuntimeEnvironment.getApplication(), Activity_WorkoutOutdoor.class)).setup();
        Activity_WorkoutOutdoor screen = controller.get();
        idle();
        dismissDialog();
        screen.onNavigationItemSelected(screen.bottomNavigation.getMenu().findItem(R.id.pauseWorkout));
        ride(40, 180, 88, 130);
        int points = ((es.zalreto.xproject.components.ProgressLineData) screen.graphManager.powerLine).getValues().size();
        assertTrue(points > 40);
        screen = controller.recreate().get();
        idle();
        assertNotNull(screen.graphManager);
        for (View line : new View[]{screen.graphManager.powerLine, screen.graphManager.hrLine, screen.graphManager.cadenceLine}) {
            assertTrue(((es.zalreto.xproject.components.ProgressLineData) line).getValues().size() >= points);
        }
        assertEquals(screen.getString(R.string.pause), screen.bottomNavigation.getMenu().findItem(R.id.pauseWorkout).getTitle().toString());
        // the rebuilt screen's clock alone records the ride: 10 s ridden are 10 seconds and 10 samples more
        long seconds = screen.workoutViewModel.summary.seconds;
        int samples = screen.workoutViewModel.instantCounter;
        ride(10, 180, 88, 130);
        assertEquals(seconds + 10, screen.workoutViewModel.summary.seconds, 1);
        assertEquals(samples + 10, screen.workoutViewModel.instantCounter, 1);
    }

    /** Turned while riding, the workout, 20-minute test and spinning screens record each second ridden once. */
    @Test
    public void indoorRidesRecordEachSecondOnceWhenTheScreenIsRebuilt() throws Exception {
        rebuildWhileRiding(Activity_Workout.class, "Intervals.xml", screen -> screen.bottomNav, screen -> screen.controller);
        rebuildWhileRiding(Activity_WorkoutTest20.class, "Test.xml", screen -> screen.bottomNav, screen -> screen.controller);
        rebuildWhileRiding(Activity_WorkoutSpinning.class, null, screen -> screen.bottomNavigation, screen -> screen.viewModel);
    }

    /** Starts a ride on the screen, rides, rebuilds the screen and checks 10 s more ridden are 10 s and samples more. */
    static <T extends android.app.Activity> void rebuildWhileRiding(Class<T> type, String workout,
            java.util.function.Function<T, com.google.android.material.navigation.NavigationBarView> bar,
            java.util.function.Function<T, ActivityViewModelBase> ride) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("WORKOUT", workout);
        intent.putExtra("CALLER_ACTIVITY", workout == null ? 2 : -1);
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        dismissDialog();
        start(controller.get(), bar.apply(controller.get()).getMenu().findItem(R.id.youtube_spinning_nav_item));
        ride(10, 180, 88, 130);
        T screen = controller.recreate().get();
        idle();
        long seconds = ride.apply(screen).totalTime;
        int samples = ride.apply(screen).instantCounter;
        ride(10, 180, 88, 130);
        assertEquals(type.getSimpleName(), seconds + 10, ride.apply(screen).totalTime, 1);
        assertEquals(type.getSimpleName(), samples + 10, ride.apply(screen).instantCounter, 1);
    }

    /**
     * Indoors the trainer's pages (general data with speed, trainer data with power and cadence) move the rider at the
     * speed the power keeps up for the rider's and bike's mass; before any power the general page's speed (m/s) moves
     * the rider. The saved ride has that distance.
     */
    @Test
    public void trainerPowerGivesTheRideItsDistance() throws Exception {
        Activity_WorkoutOutdoor screen = startOutdoorRide();
        android.view.Menu bar = screen.bottomNavigation.getMenu();
        TrainerDataReceiver trainer = new TrainerDataReceiver(DeviceHandler.getInstance().trainerHandler);
        for (int s = 0; s < 10; s++) {
            trainer.onNewGeneralFitnessEquipmentData(0, EnumSet.noneOf(EventFlag.class), BigDecimal.ZERO, 0, BigDecimal.valueOf(8.3), false, -1, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        for (int s = 0; s < 60; s++) {
            trainer.onNewGeneralFitnessEquipmentData(0, EnumSet.noneOf(EventFlag.class), BigDecimal.ZERO, 0, BigDecimal.valueOf(8.3), false, -1, null);
            trainer.onNewRawTrainerData(0, EnumSet.noneOf(EventFlag.class), s, 90, 200, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        float metresPerSecond = DocumentCache.speedFromPower(70 + 10, TrainerHandler.speedFactor2, 200);
        float distance = 10 * 8.3f + 60 * metresPerSecond;
        assertEquals(distance, screen.workoutViewModel.summary.getDistance(), 2 * metresPerSecond);
        screen.onNavigationItemSelected(bar.findItem(R.id.pauseWorkout));
        screen.onNavigationItemSelected(bar.findItem(R.id.finishWorkout));
        waitForDialog();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(distance, readSession(screen.workoutViewModel.fitSession.fitFile).getTotalDistance(), 2 * metresPerSecond);
    }

    /** PlanGarminPushTest's documents folder, which also creates the files the app writes into it. */
    public static class WritableDocuments extends PlanGarminPushTest.Documents {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle created = new android.os.Bundle();
            created.putParcelable("uri", Uri.parse("content://com.android.externalstorage.documents/document/" + extras.getString("_display_name")));
            return created;
        }
    }

    /**
     * The ride screen's Export item on a phone in Spanish (decimal comma): the .zwo holds the powers as fractions of
     * the FTP and the .erg holds watts at the export FTP (250), both written with a point.
     */
    @Test
    public void exportedWorkoutFilesWritePowersWithAPoint() throws Exception {
        Locale.setDefault(new Locale("es", "ES")); // Robolectric sets the next test's default again
        PreferencesHelper.getInstance().getUser().setDisclaimer(true);
        Robolectric.setupContentProvider(WritableDocuments.class, "com.android.externalstorage.documents");
        Activity_Workout screen = openRide(Activity_Workout.class, "Intervals.xml");
        Runnable export = () -> screen.onNavigationItemSelected(screen.bottomNav.getMenu().findItem(R.id.workout_test20_nav_item));
        PlanGarminPushTest.pickFolder(screen, export);
        List<String> files = new ArrayList<>();
        for (String format : List.of(".zwo", ".erg")) {
            java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
            shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse("content://com.android.externalstorage.documents/document/Intervals" + format), file);
            export.run();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            PlanGarminPushTest.radio(dialog.getWindow().getDecorView(), format).setChecked(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 200 && !String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Intervals" + format); i++) {
                idle();
            }
            files.add(file.toString(StandardCharsets.ISO_8859_1));
        }
        // the 4 x 4 minutes at 105 % with 4 minutes at 55 % (262.5 W and 137.5 W)
        assertTrue(files.get(0), files.get(0).contains("<IntervalsT Repeat=\"4\" OnDuration=\"240\" OffDuration=\"240\" OnPower=\"1.05\" OffPower=\"0.55\"/>"));
        assertTrue(files.get(1), files.get(1).contains("\n15.0\t262.5\n19.0\t262.5\n19.0\t137.5\n23.0\t137.5\n"));
    }

    /**
     * A workout of the user's, named with an accent, of a block done twice (two ramps with 30 s between them, a step,
     * then 2 minutes at 45 %), exported from the ride screen: the .zwo reads back its name and has the ramps'
     * recovery in both repetitions, and the .erg has the block's recovery (112.5 W) after the first.
     */
    @Test
    public void exportedRepeatedBlockKeepsItsRecoveries() throws Exception {
        PreferencesHelper.getInstance().getUser().setDisclaimer(true);
        Robolectric.setupContentProvider(WritableDocuments.class, "com.android.externalstorage.documents");
        Files.write(new File(unnamed.FileHandler.getInstance().getUserVinDirPath(), "Series.xml").toPath(), ("<work><name>S&#233;ries</name><fileName>Series.xml</fileName>"
                + "<type>5</type><warn><step><power>55</power><time>600</time></step></warn><main><step><repeat>2</repeat><recoveryTime>120</recoveryTime>"
                + "<recoveryPower>45</recoveryPower><step><power>80</power><raisePower>100</raisePower><time>60</time><repeat>2</repeat><recoveryTime>30</recoveryTime>"
                + "<recoveryPower>40</recoveryPower></step><step><power>110</power><time>120</time></step></step></main></work>").getBytes(StandardCharsets.UTF_8));
        Activity_Workout screen = openRide(Activity_Workout.class, "Series.xml");
        Runnable export = () -> screen.onNavigationItemSelected(screen.bottomNav.getMenu().findItem(R.id.workout_test20_nav_item));
        PlanGarminPushTest.pickFolder(screen, export);
        List<byte[]> files = new ArrayList<>();
        for (String format : List.of(".zwo", ".erg")) {
            java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
            shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse("content://com.android.externalstorage.documents/document/S\u00e9ries" + format), file);
            export.run();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            PlanGarminPushTest.radio(dialog.getWindow().getDecorView(), format).setChecked(true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 200 && !String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("S\u00e9ries" + format); i++) {
                idle();
            }
            files.add(file.toByteArray());
        }
        org.w3c.dom.Document zwo = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(files.get(0)));
        assertEquals("S\u00e9ries", zwo.getElementsByTagName("name").item(0).getTextContent());
        String text = new String(files.get(0), StandardCharsets.ISO_8859_1);
        assertEquals(text, 2, text.split("<SteadyState Duration=\"30\"", -1).length - 1);
        String erg = new String(files.get(1), StandardCharsets.ISO_8859_1);
        assertTrue(erg, erg.contains("\t112.5\n"));
    }

    /** Opens the outdoor screen and starts the ride from its bar. */
    private Activity_WorkoutOutdoor startOutdoorRide() throws Exception {
        Activity_WorkoutOutdoor screen = Robolectric.buildActivity(Activity_WorkoutOutdoor.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_WorkoutOutdoor.class)).setup().get();
        idle();
        dismissDialog();
        screen.onNavigationItemSelected(screen.bottomNavigation.getMenu().findItem(R.id.pauseWorkout));
        return screen;
    }

    /**
     * The start's premium listener (attached by a worker) first reads the user's premium document: premium is set
     * after that read.
     */
    static void makePremium() throws Exception {
        for (int i = 0; i < 100 && PremiumDao.getInstance().premiumListener == null; i++) {
            idle();
        }
        idle();
        Premium premium = new Premium();
        premium.setPremium(true);
        PreferencesHelper.getInstance().savePremiumSettings(premium);
    }

    /**
     * The video screens and the Lambert test (for a premium user) start from their bars' start item. The video
     * screens' items that open the video list read so: the lap item before the start, the screenshot item while riding
     * (also once the spinning screen is rebuilt, and on the route's video screen). The Mute item mutes, then reads Unmute.
     * On each video screen the graphs button dims or brightens the graphs and its word says which.
     */
    @Test
    public void videoAndLambertScreensStartFromTheirBars() throws Exception {
        makePremium();
        try {
            String videos = RuntimeEnvironment.getApplication().getString(R.string.youtube_video_list);
            for (Class<? extends Activity_Workout> screenClass : List.of(Activity_YoutubeWorkout.class, Activity_WorkoutLambert.class)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), screenClass);
                intent.putExtra("WORKOUT", screenClass == Activity_WorkoutLambert.class ? "niLgDKK4VrIPpgi0sAyT.xml" : "Endurance.xml");
                Activity_Workout screen = Robolectric.buildActivity(screenClass, intent).setup().get();
                android.view.Menu bar = screen.bottomNav.getMenu();
                boolean video = screenClass == Activity_YoutubeWorkout.class;
                idle();
                dismissDialog();
                if (video) {
                    assertEquals(videos, bar.findItem(R.id.workout_test20_nav_item).getTitle().toString());
                    assertEquals(0, ((com.google.android.material.navigation.NavigationBarView) screen.findViewById(R.id.bottom_navigation_view)).getMenu().size() + ((com.google.android.material.navigation.NavigationBarView) screen.findViewById(R.id.bottom_navigation)).getMenu().size());
                }
                start(screen, bar.findItem(R.id.youtube_spinning_nav_item));
                ride(5, 180, 88, 130);
                assertTrue(screen.controller.hasFitSession());
                assertEquals("180", text(screen, R.id.txtCadence));
                if (video) {
                    assertEquals(videos, bar.findItem(R.id.action_multi_device_search).getTitle().toString());
                    bar.performIdentifierAction(R.id.action_multi_device_search, 0);
                    assertEquals(View.VISIBLE, screen.findViewById(R.id.screenVideos).getVisibility());
                    bar.performIdentifierAction(R.id.youtube_player_view_b7, 0);
                    assertTrue(screen.controller.hasSportData);
                    assertEquals("Unmute", bar.findItem(R.id.youtube_player_view_b7).getTitle().toString());
                    tapGraphs(screen);
                }
                screen.controller.workoutState.release();
            }
            org.robolectric.android.controller.ActivityController<Activity_YoutubeSpinning> spinningScreen = Robolectric.buildActivity(
                    Activity_YoutubeSpinning.class, new Intent(RuntimeEnvironment.getApplication(), Activity_YoutubeSpinning.class)).setup();
            Activity_YoutubeSpinning spinning = spinningScreen.get();
            idle();
            start(spinning, spinning.bottomNavigation.getMenu().findItem(R.id.youtube_spinning_nav_item));
            ride(5, 180, 88, 130);
            assertTrue(spinning.viewModel.hasFitSession());
            assertEquals("180", text(spinning, R.id.txtCadence));
            tapGraphs(spinning);
            spinning = spinningScreen.recreate().get();
            assertEquals(videos, spinning.bottomNavigation.getMenu().findItem(R.id.action_multi_device_search).getTitle().toString());
            Activity_YoutubePlayer route = Robolectric.buildActivity(Activity_YoutubePlayer.class, new Intent(RuntimeEnvironment.getApplication(),
                    Activity_YoutubePlayer.class).putExtra("VIDEO_ID", "abc123XYZ00").putExtra("WORKOUT", "ShortClimb.xml")).setup().get();
            android.view.Menu routeBar = route.bottomNav.getMenu();
            assertEquals(videos, routeBar.findItem(R.id.workout_test20_nav_item).getTitle().toString());
            start(route, routeBar.findItem(R.id.youtube_spinning_nav_item));
            assertEquals("Lap", routeBar.findItem(R.id.workout_test20_nav_item).getTitle().toString());
            assertEquals(videos, routeBar.findItem(R.id.action_multi_device_search).getTitle().toString());
            routeBar.performIdentifierAction(R.id.action_multi_device_search, 0);
            assertEquals(View.VISIBLE, route.findViewById(R.id.screenVideos).getVisibility());
            tapGraphs(route);
            route.pauseTimer();
        } finally {
            PreferencesHelper.getInstance().savePremiumSettings(new Premium());
        }
    }

    /**
     * The video screen's list shows a premium user's stored video in its row; the row's Edit opens the video's dialog
     * (its title and link filled), and Update, with a new link and title, renames the stored video and its row.
     */
    @Test
    public void videoListRowEditsTheStoredVideo() throws Exception {
        makePremium();
        YoutubeVideoBox video = new YoutubeVideoBox("Alpine climb", "https://www.youtube.com/watch?v=alpineClimb1");
        YoutubeVideoUtils.saveBox(video);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_YoutubeWorkout.class).putExtra("WORKOUT", "Endurance.xml");
            Activity_YoutubeWorkout screen = Robolectric.buildActivity(Activity_YoutubeWorkout.class, intent).setup().get();
            idle();
            dismissDialog();
            View row = ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.karts_list)).getLayoutManager().findViewByPosition(0);
            assertEquals("Alpine climb", text(row, R.id.title));
            assertTrue(row.findViewById(R.id.editIcon).isShown());
            row.findViewById(R.id.editIcon).performClick();
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(video.url, ((TextView) dialog.findViewById(R.id.videoUrl)).getText().toString());
            ((TextView) dialog.findViewById(R.id.videoUrl)).setText("https://www.youtube.com/watch?v=alpineClimb2");
            ((TextView) dialog.findViewById(R.id.title)).setText("Alpine climb, long");
            dialog.findViewById(R.id.karting_add_info_button).performClick();
            for (int i = 0; i < 100 && !"Alpine climb, long".equals(text(row, R.id.title)); i++) {
                idle();
            }
            assertEquals("Alpine climb, long", text(row, R.id.title));
            assertEquals("Alpine climb, long", ((YoutubeVideoBox) ObjectBoxManager.database.boxFor(YoutubeVideoBox.class).get(video.id)).title);
        } finally {
            ObjectBoxManager.database.boxFor(YoutubeVideoBox.class).remove(video.id);
            PreferencesHelper.getInstance().savePremiumSettings(new Premium());
        }
    }

    /**
     * The Lambert test ridden through its cool-down (the test ends with it) and finished from its summary: its
     * values are stored on the device and in the user's lambert documents, and the Lambert list's row and the ride's
     * row in the Activities list show them.
     */
    @Test
    public void lambertTestIsStoredAndListed() throws Exception {
        makePremium();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_WorkoutLambert.class);
            intent.putExtra("WORKOUT", "niLgDKK4VrIPpgi0sAyT.xml");
            Activity_WorkoutLambert screen = Robolectric.buildActivity(Activity_WorkoutLambert.class, intent).setup().get();
            idle();
            dismissDialog();
            start(screen, screen.bottomNav.getMenu().findItem(R.id.youtube_spinning_nav_item));
            ride(300, 120, 85, 110);
            ride(360, 160, 88, 130);
            ride(360, 190, 90, 145);
            assertEquals(screen.getString(R.string.lambert_hr_band), ((TextView) ((ViewGroup) screen.tvMaxHr.getParent()).getChildAt(0)).getText().toString());
            ride(180, 230, 94, 165);
            ride(120, 100, 80, 120);
            // the summary of the three stages, finished, then the ride's upload question
            assertEquals("Lambert test", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
            // its work (kJ) is the ride's: the watts ridden above times their seconds, summed by hand
            assertEquals((300 * 120 + 360 * 160 + 360 * 190 + 180 * 230 + 120 * 100) / 1000.0,
                    Integer.parseInt(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.stackedintervalbar_power)), 2);
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(screen.getString(R.string.confirm_upload), waitForDialog());
            answer(DialogInterface.BUTTON_POSITIVE);

            String uid = FirebaseAuth.getInstance().getUid();
            for (int i = 0; i < 100 && CollectKt.getLambertItems(uid).isEmpty(); i++) {
                idle();
            }
            LambertBox test = (LambertBox) CollectKt.getLambertItems(uid).get(0);
            assertEquals(160, test.p2, 10);
            assertEquals(190, test.p3, 10);
            assertEquals(230, test.p4, 10);
            assertEquals(130, test.hr2, 5);
            assertEquals(165, test.hr4, 5);
            assertTrue(FirebaseFirestore.getInstance().collection("users").document(uid).collection("lambert")
                    .document(String.valueOf(test.timeCreated)).get().getResult().exists());

            Activity_LambertList list = Robolectric.buildActivity(Activity_LambertList.class).setup().get();
            idle();
            ListView rows = list.findViewById(R.id.listview);
            View row = rows.getAdapter().getView(0, null, rows);
            assertEquals(test.p2 + " " + list.getString(R.string.watts), ((TextView) row.findViewById(R.id.p2)).getText().toString());
            assertEquals(String.valueOf(test.hr4), ((TextView) row.findViewById(R.id.hr4)).getText().toString());
            assertEquals(String.valueOf(test.userFtp), ((TextView) row.findViewById(R.id.bodyLambertTDEE)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status).getVisibility());

            // the ride's row in the Activities list shows its Lambert block
            Activity_Activities acts = Robolectric.buildActivity(Activity_Activities.class).setup().get();
            for (int i = 0; i < 100 && (acts.adapter == null || acts.adapter.getCount() == 0); i++) {
                idle();
            }
            View ride = acts.adapter.getView(0, null, acts.listView);
            assertEquals(View.VISIBLE, ride.findViewById(R.id.activity_list_adapter_view_351).getVisibility());
            assertEquals(test.p2 + " " + list.getString(R.string.watts), ((TextView) ride.findViewById(R.id.p2)).getText().toString());
            assertEquals(String.valueOf(test.hr4), ((TextView) ride.findViewById(R.id.hr4)).getText().toString());
        } finally {
            PreferencesHelper.getInstance().savePremiumSettings(new Premium());
        }
    }

    /**
     * The FIT file's session averages are the readings ridden (the screen smooths power over its first seconds, the
     * session averages 30-s windows), and the activity's row is stored.
     */
    static void assertSaved(ActivityViewModelBase ride, int power, int cadence, int heartRate) throws Exception {
        SessionMesg session = readSession(ride.fitSession.fitFile);
        assertEquals(power, session.getAvgPower(), 10);
        assertEquals(cadence, session.getAvgCadence(), 5);
        assertEquals(heartRate, session.getAvgHeartRate(), 5);
        String activity = ride.getDevicesReceiver().fitBean.getFileName();
        for (int i = 0; i < 100 && ActivityBoxHelper.findActivityByFileName(activity) == null; i++) {
            idle();
        }
        assertNotNull(ActivityBoxHelper.findActivityByFileName(activity));
    }

    /** Presses the start item; the first start asks for the disclaimer, accepted, then starts. */
    /** The ride screen opened on a workout file, its first dialog dismissed. */
    static <T extends android.app.Activity> T openRide(Class<T> type, String workout) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("WORKOUT", workout);
        intent.putExtra("CALLER_ACTIVITY", -1);
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        dismissDialog();
        return screen;
    }

    /** The spinning screen, opened as the spinning list opens it, started from its bar. */
    static Activity_WorkoutSpinning startSpinning() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_WorkoutSpinning.class);
        intent.putExtra("CALLER_ACTIVITY", 2);
        Activity_WorkoutSpinning screen = Robolectric.buildActivity(Activity_WorkoutSpinning.class, intent).setup().get();
        idle();
        start(screen, screen.bottomNavigation.getMenu().findItem(R.id.youtube_spinning_nav_item));
        return screen;
    }

    static void start(android.app.Activity screen, android.view.MenuItem startItem) throws Exception {
        assertNotNull(startItem);
        ShadowDialog.reset();
        ((com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener) screen).onNavigationItemSelected(startItem);
        idle();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            answer(DialogInterface.BUTTON_POSITIVE);
            ((com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener) screen).onNavigationItemSelected(startItem);
            idle();
        }
    }

    /** Seconds of riding: the trainer and the strap the screen started send their readings, then the clock moves. */
    static void ride(int seconds, int power, int cadence, int heartRate) {
        DeviceHandler devices = DeviceHandler.getInstance();
        for (int s = 0; s < seconds; s++) {
            devices.trainerHandler.sendDataToUI(30f, power, -1, cadence);
            devices.hrHandler.sendDataToUI(-1f, -1, heartRate, -1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static void tapGraphs(android.app.Activity screen) {
        float before = screen.findViewById(R.id.progressLeft).getAlpha();
        screen.findViewById(R.id.toggleHighlight).performClick();
        float after = screen.findViewById(R.id.progressLeft).getAlpha();
        assertEquals(before == 1f ? 0.5f : 1f, after, 0f);
        assertEquals(screen.getString(after == 1f ? R.string.video_graphs_bright : R.string.video_graphs_dim), text(screen, R.id.toggleHighlightWord));
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The seconds a countdown's mm:ss text shows. */
    static int secondsLeft(android.app.Activity screen, int id) {
        String[] left = text(screen, id).split(":");
        return Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
    }

    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dismissDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Waits for the save (written off the main thread) to show its dialog, and returns the dialog's message. */
    static String waitForDialog() throws Exception {
        for (int i = 0; i < 200; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
            }
            idle();
        }
        throw new AssertionError("no dialog");
    }

    static SessionMesg readSession(File fit) throws Exception {
        List<SessionMesg> sessions = new ArrayList<>();
        try (InputStream in = new FileInputStream(fit)) {
            new Decode().read(in, mesg -> {
                if (mesg.getNum() == MesgNum.SESSION) {
                    sessions.add(new SessionMesg(mesg));
                }
            });
        }
        return sessions.get(0);
    }
}
