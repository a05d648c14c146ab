/*
 * Runs the workout library and the screens it leads to under Robolectric. Each test creates or
 * signs in a user and starts the main screen, then waits for the bundled workout files to appear
 * in the workout directory. Much of the work finishes on background threads or through the
 * database, so tests wait with idleUntil. This runs the main looper between short sleeps. Rows are
 * read through shownNames, which forces a full layout first. FavoritesHelper filters and the
 * static MultiplayerCtrl instance outlive a test, so the tests that change them reset or
 * disconnect in finally blocks.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.MultiplayerSession;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionDispatcher;
import unnamed.FileHandler;
import unnamed.MultiplayerCtrl;
import unnamed.MultiplayerSessionBoxHelper;
import unnamed.Workout;
import unnamed.WorkoutCategory;

/**
 * The workout library as a new user finds it: Activity_WorkoutFilter lists the workouts the first start copied,
 * its search field narrows the list by name, and a row opens the workout's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutLibraryTest {

    /**
     * Tries up to 200 times, sleeping 50 ms and then running queued main-looper tasks, until done
     * is true. On timeout it simply returns, and the caller's assertion fails.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The names of the rows the list shows, all of them laid out. */
    static List<String> shownNames(RecyclerView list) {
        // A RecyclerView creates children only for its visible area, so an exact 50000 px height
        // lays out every row. The layout is redone on each call, so calling it from a polling
        // lambda also picks up adapter changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 50000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void bundledWorkoutsAreListedFoundByNameAndOpened() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("library.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first start copies the bundled workouts in the background, and this file's presence
        // shows the copy has reached it.
        idleUntil(() -> new File(FileHandler.getInstance().getVinDirPath(), "Intervals.xml").exists());

        Activity_WorkoutFilter filter = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get();
        RecyclerView list = filter.workoutList;
        // Rows appear only after the library has read the files, so the test polls before
        // asserting.
        idleUntil(() -> shownNames(list).contains("Intervals"));
        assertTrue(shownNames(list).contains("Endurance"));
        assertTrue(shownNames(list).contains("Intervals"));

        filter.searchInput.setText("Intervals");
        // The name search narrows the list asynchronously; the wait ends once a non-matching row
        // has gone.
        idleUntil(() -> !shownNames(list).contains("Endurance"));
        List<String> found = shownNames(list);
        assertFalse(found.contains("Endurance"));
        assertTrue(found.contains("Intervals"));

        // shownNames walks the children in order, so an index into found is also the child's
        // index.
        list.getChildAt(found.indexOf("Intervals")).performClick();
        Intent started = shadowOf(filter).getNextStartedActivity();
        assertEquals(Activity_Workout.class.getName(), started.getComponent().getClassName());
        assertEquals("Intervals.xml", started.getStringExtra("WORKOUT"));
    }

    /** A workout with relative targets (percent of 100), an hour at 100, is listed with TSS 100 whatever the FTP. */
    @Test
    public void relativeWorkoutIsListedWithItsTss() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("relative.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> new File(FileHandler.getInstance().getVinDirPath(), "Intervals.xml").exists());
        // A non-default FTP shows that the TSS of a relative workout ignores it.
        es.zalreto.xproject.preferences.PreferencesHelper.getInstance().getUser().setFtp(250);
        // One main step at 100 for 3600 s is an hour at 100 % of FTP, which is a TSS of 100 by
        // definition.
        java.nio.file.Files.writeString(new File(FileHandler.getInstance().getVinDirPath(), "Relative.xml").toPath(), "<work><name>Relative</name>"
                + "<fileName>Relative.xml</fileName><system>RELATIVE</system><type>1</type><main><step><power>100</power><time>3600</time></step></main></work>");

        // The library is opened after the file is written, so its first read of the directory
        // includes it.
        RecyclerView list = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get().workoutList;
        idleUntil(() -> shownNames(list).contains("Relative"));
        View row = list.getChildAt(shownNames(list).indexOf("Relative"));
        assertEquals("TSS: 100", ((TextView) row.findViewById(R.id.tssText)).getText().toString());
    }

    /** The workout screen's Favorite button marks the workout; the filter dialog's Favorites then lists only it. */
    @Test
    public void favoriteFromTheWorkoutScreenIsListedByTheFavoritesFilter() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("favorite.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> new File(FileHandler.getInstance().getVinDirPath(), "Intervals.xml").exists());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Workout.class).putExtra("WORKOUT", "Endurance.xml");
        Activity_Workout screen = Robolectric.buildActivity(Activity_Workout.class, intent).setup().get();
        View favorite = screen.findViewById(R.id.workout_visibility_by_id_15b);
        // Marking the workout hides the clicked button and shows R.id.workout_visibility_by_id in
        // its place.
        favorite.performClick();
        assertEquals(View.GONE, favorite.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.workout_visibility_by_id).getVisibility());

        Activity_WorkoutFilter filter = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get();
        RecyclerView list = filter.workoutList;
        idleUntil(() -> shownNames(list).contains("Intervals"));
        // Opens the filter dialog, whose Favorites option is clicked below.
        filter.findViewById(R.id.action_plan_search_form).performClick();
        try {
            // The filter is reset in finally because FavoritesHelper keeps it beyond this test,
            // and a failing assertion would otherwise leave later library lists filtered.
            ShadowDialog.getLatestDialog().findViewById(R.id.workout_filter_view_287).performClick();
            idleUntil(() -> !shownNames(list).contains("Intervals"));
            assertEquals(List.of("Endurance"), shownNames(list));
        } finally {
            FavoritesHelper.getInstance().resetFilters();
        }
    }

    /** A workout shared from its screen is found by the community search: its row shows and the search's progress closes. */
    @Test
    public void sharedWorkoutIsFoundByTheCommunitySearch() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("community.workouts@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> new File(FileHandler.getInstance().getVinDirPath(), "Endurance.xml").exists());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Workout.class).putExtra("WORKOUT", "Endurance.xml");
        Activity_Workout screen = Robolectric.buildActivity(Activity_Workout.class, intent).setup().get();
        // Clearing the last dialog makes the wait below end only when the share confirmation
        // opens.
        ShadowDialog.reset();
        SettingsTest.button(screen.getWindow().getDecorView(), screen.getString(R.string.workout_share)).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends when a dialog other than the confirmation shows, which is the one
        // reporting the share.
        idleUntil(() -> ShadowDialog.getLatestDialog() != confirm); // "Shared"

        // the typed name filters the results: no shared workout is named so, then (the screen opened again) Endurance is
        Activity_VinCom_Workouts none = Robolectric.buildActivity(Activity_VinCom_Workouts.class).setup().get();
        none.nameEdit.setText("Intervals");
        SettingsTest.button(none.resultsTable, none.getString(R.string.search)).performClick();
        // No rows come back for a name with no match, so the wait is on the loader's progress
        // dialog closing.
        idleUntil(() -> !((android.app.Dialog) none.loader.extra).isShowing());
        assertEquals(0, none.workoutList.getCount());
        // A fresh screen instance is used for the second search, so nothing from the empty search
        // carries over.
        Activity_VinCom_Workouts community = Robolectric.buildActivity(Activity_VinCom_Workouts.class).setup().get();
        assertTrue(community.resultsTable.isShown());
        community.nameEdit.setText("endur");
        SettingsTest.button(community.resultsTable, community.getString(R.string.search)).performClick();
        // "endur" matches Endurance, so the lowercase partial name is enough to find the shared
        // workout.
        idleUntil(() -> community.workoutList.getCount() > 0);
        assertEquals("Endurance", ((Workout) community.workoutList.getItemAtPosition(0)).getName());
        assertTrue(community.workoutList.isShown());
        assertFalse(((android.app.Dialog) community.loader.extra).isShowing());
    }

    /** A finger drags the filter dialog's first slider to its end: its label and the range's minimum follow it. */
    @Test
    public void sliderDraggedByTouchUpdatesItsLabel() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("slider.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity_WorkoutFilter filter = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get();
        filter.findViewById(R.id.action_plan_search_form).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.SeekBar slider = dialog.findViewById(R.id.seekbarFirst);
        // The slider must be measured and laid out so that touch x positions map onto its 400 px
        // track.
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 40);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at x=200, then a move and an up at x=400, drag the thumb to the right end, so
            // progress reaches getMax().
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 200 : 400, 20, 0));
        }
        // The label and minTime both show the progress times 15; for example, a max of 8 would
        // give "120".
        String end = String.valueOf(slider.getMax() * 15);
        assertEquals(end, ((TextView) dialog.findViewById(R.id.textFirst)).getText().toString());
        assertEquals(slider.getMax() * 15, filter.filterViewModel.minTime);
    }

    /** The filter dialog's switch shows one of its two views and hides the other, and back again. */
    @Test
    public void customFilterSwitchTogglesItsViews() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("switch.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity_WorkoutFilter filter = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get();
        filter.findViewById(R.id.action_plan_search_form).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog.findViewById(R.id.checked_change_listener_view);
        View hidden = dialog.findViewById(R.id.checked_change_listener_view_6ae);
        // The first click shows one view and hides the other, and the second click reverses both.
        dialog.findViewById(R.id.switchItem).performClick();
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
        dialog.findViewById(R.id.switchItem).performClick();
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(View.VISIBLE, hidden.getVisibility());
    }

    /** The library's Multiplayer row opens the group session filter. */
    static Activity_MisterVinFilter openMultiplayerRow() throws Exception {
        // The group session row appears only after its bundled file has been copied and the
        // library has listed it.
        idleUntil(() -> new File(FileHandler.getInstance().getVinDirPath(), "MultiVin.xml").exists());
        Activity_WorkoutFilter library = Robolectric.buildActivity(Activity_WorkoutFilter.class).setup().get();
        RecyclerView list = library.workoutList;
        idleUntil(() -> shownNames(list).contains("Multi Vin"));
        View row = list.getChildAt(shownNames(list).indexOf("Multi Vin"));
        assertEquals("Multiplayer", ((TextView) row.findViewById(R.id.secondaryName)).getText().toString());
        row.performClick();
        // The row click only records the intent, so the session filter is built from it here.
        return Robolectric.buildActivity(Activity_MisterVinFilter.class, shadowOf(library).getNextStartedActivity()).setup().get();
    }

    /** A group session's host starts the app again: it takes up the session it stored, and lets it go once the session is removed from the cloud. */
    @Test
    public void restartedHostLetsGoOfARemovedSession() throws Exception {
        SettingsTest.signIn("group.owner@example.com");
        Activity_MisterVinFilter host = openMultiplayerRow();
        host.sessionNameInput.setText("Friday spin");
        SettingsTest.button(host.getWindow().getDecorView(), host.getString(R.string.button_create_session)).performClick();
        // The session is created through the database asynchronously, so the test polls until the
        // controller reports it active.
        idleUntil(MultiplayerCtrl.getMisterVinInstance()::hasActiveSession);
        String session = MultiplayerCtrl.getMisterVinInstance().getSessionId();
        // Clearing the static instance makes the next getMisterVinInstance build a new controller,
        // as a restart would.
        MultiplayerCtrl.misterVinInstance = null; // a new run of the app
        MultiplayerCtrl restarted = MultiplayerCtrl.getMisterVinInstance();
        try {
            // lastSyncTime turns positive once the restarted controller has read the stored
            // session back and started following it.
            idleUntil(() -> restarted.lastSyncTime > 0); // the stored session is read back and followed
            assertEquals(session, restarted.getSessionId());
            // Removing the session's node from "sessions" should make the following controller
            // drop it and clear the stored copy.
            FirebaseDatabase.getInstance().getReference("sessions").child(session).removeValue();
            idleUntil(() -> !restarted.hasActiveSession());
            assertFalse(restarted.hasActiveSession());
            assertNull(MultiplayerSessionBoxHelper.findSession(WorkoutCategory.MISTER.code));
        } finally {
            // Disconnecting in finally stops the controller's database listener even when an
            // assertion fails.
            restarted.disconnect();
        }
    }

    /**
     * Rider A creates a private group session from the Multiplayer row and signs out in a later run of the app; rider
     * B is in no session, B's filter lists it, refuses a wrong password and joins with the session's; B is then taken to
     * the session's screen (the filter finishes), and a filter opened later keeps showing the session B is connected to
     * once its list is read.
     */
    @Test
    public void secondRiderJoinsAPrivateGroupSession() throws Exception {
        SettingsTest.signIn("group.host@example.com");
        Activity_MisterVinFilter host = openMultiplayerRow();
        host.sessionNameInput.setText("Thursday tempo");
        host.privateSwitch.setChecked(true);
        host.passwordInput.setText("tempo7");
        SettingsTest.button(host.getWindow().getDecorView(), host.getString(R.string.button_create_session)).performClick();
        MultiplayerCtrl mister = MultiplayerCtrl.getMisterVinInstance();
        idleUntil(mister::hasActiveSession);
        String session = mister.getSessionId();
        MultiplayerCtrl.misterVinInstance = null; // a new run of the app: no Mister screen opened before the sign-out
        new ActionDispatcher(host, 8).onNavigationItemSelected(new RoboMenuItem(2131361933)); // the navigation's sign-out
        // After the sign-out the host's session is no longer stored locally, so the second rider
        // starts from no session.
        assertNull(MultiplayerSessionBoxHelper.findSession(WorkoutCategory.MISTER.code)); // A's session is no longer stored

        // signIn returns the rider's id, which is the key checked under partakers/<session> once
        // the rider joins.
        String rider = SettingsTest.signIn("group.rider@example.com");
        Activity_MisterVinFilter filter = openMultiplayerRow();
        ListView sessions = filter.sessionList;
        // Sessions are read from the database asynchronously, so the test polls until the adapter
        // holds at least one.
        idleUntil(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() > 0);
        int position = 0;
        while (!"Thursday tempo".equals(((MultiplayerSession) sessions.getAdapter().getItem(position)).name)) position++;
        // getView builds a row outside the list, and the clicks below reach that row's own
        // listeners.
        View row = sessions.getAdapter().getView(position, null, sessions);
        EditText password = row.findViewById(R.id.item_session_description);
        password.setText("tempo8");
        SettingsTest.button(row, filter.getString(R.string.mister_join)).performClick();
        // A wrong password shows an alert with the wrong_password message, and no join happens.
        assertEquals(filter.getString(R.string.wrong_password), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        password.setText("tempo7");
        row.findViewById(R.id.item_session_join).performClick();
        try {
            // The rider counts as joined once an entry keyed by their id exists under the session
            // in partakers.
            idleUntil(() -> FirebaseDatabase.getInstance().getReference("partakers").child(session).child(rider).get().getResult().exists());
            assertTrue(FirebaseDatabase.getInstance().getReference("partakers").child(session).child(rider).get().getResult().exists());
            assertEquals(session, MultiplayerCtrl.getMisterVinInstance().getSessionId());
            // After a successful join the filter finishes and starts the session screen.
            idleUntil(filter::isFinishing);
            assertTrue(filter.isFinishing());
            assertEquals(Activity_MisterVin.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
            // A filter opened later shows the connected session's name and the disconnect panel
            // once its list has been read.
            Activity_MisterVinFilter joined = Robolectric.buildActivity(Activity_MisterVinFilter.class).setup().get();
            idleUntil(() -> joined.sessionList.getAdapter() != null);
            assertEquals(joined.getString(R.string.tab_multi_update, "Thursday tempo"), joined.connectedSessionText.getText().toString());
            assertEquals(View.VISIBLE, joined.connectedSessionText.getVisibility());
            assertEquals(View.VISIBLE, joined.disconnectPanel.getVisibility());
        } finally {
            // Disconnects whichever controller is current, so later tests do not start inside this
            // session.
            MultiplayerCtrl.getMisterVinInstance().disconnect();
        }
    }
}
