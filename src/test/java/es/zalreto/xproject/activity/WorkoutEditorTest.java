package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WorkoutStep;

/**
 * A new workout made in Activity_WorkoutEditor (opened as the filter's New workout opens it): its steps are typed
 * into their rows, TSS and duration follow them, and once saved the workout reopens in the editor with its name and
 * steps.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutEditorTest {

    static void collectEdits(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectEdits(((ViewGroup) v).getChildAt(i), out);
    }

    /** Types a value into a step row's field as a user does: focus in, text, focus out. */
    static void type(EditText field, String value) {
        field.getOnFocusChangeListener().onFocusChange(field, true);
        field.setText(value);
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    static Activity_WorkoutEditor openEditor(String workout) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_WorkoutEditor.class);
        intent.putExtra("WORKOUT", workout);
        intent.putExtra("CALLER_ACTIVITY", 2);
        Activity_WorkoutEditor editor = Robolectric.buildActivity(Activity_WorkoutEditor.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void newWorkoutIsSavedAndReopensWithItsSteps() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("editor.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PreferencesHelper.getInstance().getUser().setFtp(200);

        Activity_WorkoutEditor editor = openEditor("Outdoor.xml");
        // the first dialog asks for the kind of workout: the default is taken
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int[][] steps = {{60, 600}, {100, 1200}};
        for (int n = 0; n < steps.length; n++) {
            editor.onNavigationItemSelected(editor.toolbar.getMenu().findItem(R.id.append));
            AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.positionInput)).setText(String.valueOf(n + 1));
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<EditText> fields = new ArrayList<>();
            collectEdits(editor.stepsList.getAdapter().getView(n, null, editor.stepsList), fields);
            type(fields.get(1), String.valueOf(steps[n][0])); // power
            type(fields.get(2), String.valueOf(steps[n][1])); // time
            // the step holds a percentage of FTP (60 is 120 W at FTP 200), and the power's unit says so
            assertEquals("Power (% FTP)", ((TextView) ((ViewGroup) fields.get(1).getParent()).getChildAt(1)).getText().toString());
        }
        String tss = editor.tssView.getText().toString();
        assertNotEquals("TSS: 0", tss);
        // the new-workout template's warm-up, ride and cool-down (80 min) and the two steps (30 min)
        assertEquals("1:50:00", editor.durationView.getText().toString());

        editor.nameField.setText("Test Threshold");
        editor.onNavigationItemSelected(editor.toolbar.getMenu().findItem(R.id.view));
        shadowOf(Looper.getMainLooper()).idle();
        String saved = editor.opponentState.title;
        assertTrue(saved.endsWith(".xml"));

        Activity_WorkoutEditor reopened = openEditor(saved);
        assertFalse(reopened.isFinishing());
        assertEquals("Test Threshold", reopened.nameField.getText().toString());
        assertEquals(tss, reopened.tssView.getText().toString());
        assertEquals("1:50:00", reopened.durationView.getText().toString());
        assertEquals(steps.length + 3, reopened.opponentState.samples.size());
        for (int n = 0; n < steps.length; n++) {
            WorkoutStep step = reopened.opponentState.samples.get(n);
            assertEquals(steps[n][0], step.power.intValue());
            assertEquals(steps[n][1], step.time.intValue());
        }

        // saved again, the workout asks Copy or Save: Copy saves a new file beside it, Save then writes over that one
        reopened.onNavigationItemSelected(reopened.toolbar.getMenu().findItem(R.id.view));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Copy", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String copy = reopened.opponentState.title;
        assertNotEquals(saved, copy);
        reopened.onNavigationItemSelected(reopened.toolbar.getMenu().findItem(R.id.view));
        choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save", choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(copy, reopened.opponentState.title);
    }

    /** Turned while open, the editor still takes an edit to the name as one (leaving asks first) and keeps its file for a restore. */
    @Test
    public void turnedEditorTracksItsEditsAndKeepsItsWorkout() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("editor.turn@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_WorkoutEditor.class).putExtra("WORKOUT", "Endurance.xml");
        ActivityController<Activity_WorkoutEditor> editor = Robolectric.buildActivity(Activity_WorkoutEditor.class, intent).setup();
        editor.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        editor.saveInstanceState(saved);
        assertEquals("Endurance.xml", saved.getString("WORKOUT"));
        editor.get().nameField.setText("Long ride");
        editor.get().handleBackPress();
        assertFalse(editor.get().isFinishing());
    }

    /** A name with an ampersand is saved and read back as typed. */
    @Test
    public void nameWithAmpersandReopens() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("amp.rider@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity_WorkoutEditor editor = openEditor("Outdoor.xml");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.nameField.setText("Hills & Sprints");
        editor.onNavigationItemSelected(editor.toolbar.getMenu().findItem(R.id.view));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hills & Sprints", openEditor(editor.opponentState.title).nameField.getText().toString());
    }
}
