/*
 * Drives a stored workout through Robolectric. The setup signs a user in with FTP 250, saves the
 * user and opens the workout screen on the bundled Endurance.xml. Pressing the screen's button
 * stores that workout. One test then queries the workout content provider, and the other reads the
 * figures VinappService pushes to a registered binder callback. The callback has to be registered
 * before the press, and the main looper idled after it, for the Bundle to arrive.
 */
package es.zalreto.xproject.provider;

import es.zalreto.xproject.activity.SettingsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;


import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.vin.hammerhead.services.VinappService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseHandler;

/**
 * The workout of the day, stored by the workout screen's Karoo button (selectHkVin), read back by the Workout
 * provider and by VinappService, which hands the Karoo app its figures (Endurance at FTP 250).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutOfTheDayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity_Workout screen;

    @Before
    public void storeWorkoutOfTheDay() throws Exception {
        String uid = SettingsTest.signIn("karoo.rider@example.com");
        // Set before writeUser so the stored user carries this FTP, which the figures below depend
        // on.
        PreferencesHelper.getInstance().getUser().setFtp(250);
        DatabaseHandler.getInstance().writeUser();
        Intent workout = new Intent(app, Activity_Workout.class).putExtra("WORKOUT", "Endurance.xml");
        // setup() takes the activity through create, start and resume, so its view tree exists
        // when pressKaroo searches it.
        screen = Robolectric.buildActivity(Activity_Workout.class, workout).setup().get();
    }

    /** The workout screen's Karoo button (BaseWorkoutActivity.selectHkVin). */
    private void pressKaroo() {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.workout_karoo), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches the button's string; if there is none, get(0)
        // throws and the test fails.
        found.get(0).performClick();
    }

    @Test
    public void providerReportsTheStoredWorkout() {
        pressKaroo();
        Cursor cursor = app.getContentResolver().query(Uri.parse("content://es.zalreto.xproject.workout/today"), null, null, null, null);
        cursor.moveToFirst();
        // Column 0 holds the workout name; the extras repeat it and add the workout's XML, where a
        // 2400 s step at 70 appears.
        assertEquals("Endurance", cursor.getString(0));
        assertEquals("Endurance", cursor.getExtras().getString("workout_name"));
        assertTrue(cursor.getExtras().getString("workout").contains("<power>70</power><time>2400</time>"));
    }

    @Test
    public void karooServiceSendsTheWorkoutFigures() throws Exception {
        VinappService service = Robolectric.buildService(VinappService.class).create().get();
        IBinder stub = service.onBind(new Intent());
        // Any bindService call the app makes to VinappService now receives this stub directly.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VinappService.class), stub);
        // the Karoo app registers its workout callback (IVinappService transaction 1)
        List<Bundle> received = new ArrayList<>();
        Binder callback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("es.synorex.vin.hammerhead.services.callbacks.IWorkoutCallback");
                // The int is the nullness marker written before a parcelable, so zero means no
                // Bundle follows.
                if (code == FIRST_CALL_TRANSACTION && data.readInt() != 0) {
                    received.add(Bundle.CREATOR.createFromParcel(data));
                }
                return true;
            }
        };
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("es.synorex.vin.hammerhead.services.IVinappService");
        data.writeStrongBinder(callback);
        // Code 1 equals FIRST_CALL_TRANSACTION; the parcel holds the interface token and then the
        // callback binder.
        stub.transact(1, data, Parcel.obtain(), 0);

        pressKaroo();
        shadowOf(Looper.getMainLooper()).idle();
        // The most recent Bundle is checked; get throws if none arrived.
        Bundle figures = received.get(received.size() - 1);
        assertEquals("Endurance", figures.getString("workout"));
        assertEquals(40, figures.getInt("tss"));
        assertEquals(166, figures.getInt("np"));
        // The figures agree with each other: 0.666 × 250 ≈ 166.5, reported as NP 166, and 3300 s ≈
        // 0.917 h, so 0.917 × 0.666² × 100 ≈ 40.7, reported as TSS 40.
        assertEquals(0.666f, figures.getFloat("if"), 0.001f);
        assertEquals(3300L, figures.getLong("time"));
    }
}
