/*
 * Checks the plan search form's two buttons and the switch for the daily-suggestion mode.
 * writePlan drops a small plan XML of a given type into the export folder. press opens a fresh
 * form, chooses a spinner position, clicks a button and waits for the form to finish with
 * RESULT_OK, so each test reads the returned intent's PLANS and FILTER extras. The mode test goes
 * through the menu screen's submenu fragment and the screen it starts instead of through the form.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import es.zalreto.xproject.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import es.zalreto.xproject.preferences.BaldomeroHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import org.robolectric.fakes.RoboMenuItem;
import unnamed.SubMenuFragment;
import unnamed.FileHandler;
import unnamed.PlanHelper;
import unnamed.TrainingPlan;

/**
 * The plan search form: "View workouts" returns the best three saved plans, or all of them with the
 * selection message when fewer exist (a plan of the filter's types, such as MAINTENANCE, among
 * them); "Create plan" of type Daily writes a plan with weeks, from the bundled templates. The
 * daily-suggestion mode is turned on by its entry in the menu screen's submenu and off by its screen's exit.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanSearchFormTest {

    /**
     * Writes one week of two identical days, filling the %d into the last digit of each day's
     * date. The week and plan totals match the days: tss 2 × 40 = 80 and time 2 × 3300 = 6600,
     * with workoutsCounter 2.
     */
    static void writePlan(String file, String type) throws Exception {
        String day = "<day><week>1</week><work>Endurance.xml</work><tune>100</tune><tss>40</tss><time>3300</time><rest>false</rest><date>2025010%d</date></day>";
        // The file name also serves as the plan's name and description, so a result's FILTER text
        // can be searched for it.
        String xml = "<plan><week>" + String.format(day, 6) + String.format(day, 7) + "<tss>80</tss><time>6600</time></week><timestamp>0</timestamp>"
                + "<type>" + type + "</type><name>" + file + "</name><premium>false</premium><custom>false</custom><shared>false</shared>"
                + "<fileName>" + file + "</fileName><description>" + file + "</description><tss>80</tss><time>6600</time><workoutsCounter>2</workoutsCounter></plan>";
        Files.writeString(new File(FileHandler.getInstance().getExportDirPath(), file).toPath(), xml);
    }

    /**
     * Gives back the finished form so the caller reads its result intent. Idling after
     * setSelection lets the spinner's selection run before the click.
     */
    static Activity_PlanSearchForm press(int button, int planType) throws Exception {
        ActivityController<Activity_PlanSearchForm> controller = Robolectric.buildActivity(Activity_PlanSearchForm.class).setup();
        Activity_PlanSearchForm form = controller.get();
        form.planTypeSpinner.setSelection(planType);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(button).performClick();
        // Polls up to 400 rounds of at least 25 ms each, at least 10 s, because the search and
        // creation finish asynchronously.
        for (int i = 0; i < 400 && !form.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return form;
    }

    @Test
    public void viewWorkoutsReturnsThreePlansOrTheFewThatExist() throws Exception {
        // Empties both plan folders so only the plans written below exist. listFiles gives null
        // for a missing folder, which skips the loop.
        for (File dir : new File[]{new File(FileHandler.getInstance().getExportDirPath()), new File(FileHandler.getInstance().getUserTrainingDirPath())}) {
            File[] old = dir.listFiles();
            for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        }
        writePlan("climbPlan.xml", "TRAINING");
        writePlan("easyWeek.xml", "MAINTENANCE");
        Intent result = shadowOf(press(R.id.buttonViewWorkouts, 0)).getResultIntent();
        String[] found = result.getStringArrayExtra("PLANS");
        // Sorted because the order of the returned plans is not fixed.
        Arrays.sort(found);
        assertArrayEquals(new String[]{"climbPlan.xml", "easyWeek.xml"}, found);
        assertTrue(result.getStringExtra("FILTER").contains("easyWeek.xml"));

        writePlan("tempoBlock.xml", "TRAINING");
        writePlan("baseBlock.xml", "BASE");
        // With four plans saved, the result holds at least three.
        assertTrue(shadowOf(press(R.id.buttonViewWorkouts, 0)).getResultIntent().getStringArrayExtra("PLANS").length >= 3);
    }

    @Test
    public void dailyPlanIsCreatedWithWeeks() throws Exception {
        PreferencesHelper.getInstance().getUser().setFtp(200); // the workouts' TSS scale with it
        // Spinner position 1 with Create plan; the new plan's file comes back as the first PLANS
        // entry.
        Intent result = shadowOf(press(R.id.button_createPlan, 1)).getResultIntent();
        String file = result.getStringArrayExtra("PLANS")[0];
        TrainingPlan plan = new PlanHelper(RuntimeEnvironment.getApplication(), file).readPlan();
        assertTrue(plan.size() >= 2);
        assertEquals("BASE", plan.label);
    }

    @Test
    public void dailySuggestionEntryTurnsTheModeOnAndItsExitOff() throws Exception {
        Activity_Menu menu = Robolectric.buildActivity(Activity_Menu.class).setup().get();
        menu.selectMenuItem(new RoboMenuItem(R.id.menu_view)); // the drawer item of the mode's submenu
        // Idling commits the fragment transaction, so the submenu fragment can be found in the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        SubMenuFragment submenu = (SubMenuFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        for (Object item : submenu.menuItems) {
            if (((MenuItem) item).getItemId() == R.id.action_baldomero_plan) menu.navigateToMenuItem((MenuItem) item);
        }
        assertTrue(BaldomeroHelper.getInstance().isOn());
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity_BaldomeroPlan.class.getName(), started.getComponent().getClassName());

        // The mode screen is built from the very intent the menu started, and its back press must
        // switch the mode off again.
        Robolectric.buildActivity(Activity_BaldomeroPlan.class, started).setup().get().handleBackPress();
        assertFalse(BaldomeroHelper.getInstance().isOn());
    }
}
