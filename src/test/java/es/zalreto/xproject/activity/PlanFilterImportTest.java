package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import com.google.android.material.navigation.NavigationBarView;
import es.zalreto.xproject.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import unnamed.FileHandler;
import unnamed.TrainingPlan;

/**
 * The plan list: a plan zip (plan XML plus its workout) imported through the options menu lands in
 * the user's plans folder, its workout in the workouts folder; the plan's row opens it on the plan screen,
 * and its remove button, or the plan screen's Delete, deletes the plan file, so a reload no longer lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanFilterImportTest {

    static final String PLAN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plan><week>"
            + "<day><week>1</week><work>Climb.xml</work><tune>100</tune><tss>50</tss><time>2100</time><rest>false</rest><date>20250106</date></day>"
            + "<day><week>1</week><work>Endurance.xml</work><tune>100</tune><tss>40</tss><time>3300</time><rest>false</rest><date>20250107</date></day>"
            + "<tss>90</tss><time>5400</time></week><timestamp>0</timestamp><type>TRAINING</type><name>Climb plan</name>"
            + "<premium>false</premium><custom>false</custom><shared>false</shared><author>Tester</author>"
            + "<fileName>climbPlan.xml</fileName><description>Climbs</description><tss>90</tss><time>5400</time><workoutsCounter>2</workoutsCounter></plan>\n";
    static final String WORKOUT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<work><name>Climb</name><fileName>Climb.xml</fileName><type>1</type>"
            + "<main><step><power>85</power><time>1200</time></step></main></work>\n";

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static int rowOf(Activity_PlanFilter screen, String title) {
        for (int i = 0; i < screen.planList.getAdapter().getCount(); i++) {
            if (title.equals(((TrainingPlan) screen.planList.getAdapter().getItem(i)).title)) return i;
        }
        return -1;
    }

    static File zip(String name, String[][] entries) throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String[] entry : entries) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    /** Options menu > Import > "Files", the picker returning the zip. */
    static void importFiles(Activity_PlanFilter screen, File zip) {
        Menu menu = new PopupMenu(screen, new View(screen)).getMenu();
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.action_plan_filter));
        chooseSource("Files");
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
    }

    /** The import dialog: the source's radio button, then OK. */
    static void chooseSource(String word) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SettingsTest.button(dialog.getWindow().getDecorView(), word).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void importedPlanOpensAndIsRemoved() throws Exception {
        SettingsTest.signIn("import.rider@example.com"); // the plan screen's Delete asks for an account
        File zip = zip("climbPack.zip", new String[][]{{"climbPlan.xml", PLAN}, {"Climb.xml", WORKOUT}});
        File plans = new File(FileHandler.getInstance().getUserTrainingDirPath());
        new File(plans, "climbPlan.xml").delete();
        new File(FileHandler.getInstance().getExportDirPath(), "climbPlan.xml").delete(); // other tests' standard copy

        ActivityController<Activity_PlanFilter> controller = Robolectric.buildActivity(Activity_PlanFilter.class).setup();
        Activity_PlanFilter screen = controller.get();
        NavigationBarView navigation = screen.findViewById(R.id.bottomNavigation_3f9);
        assertTrue(navigation.getMenu().findItem(R.id.action_plan_search_form).isVisible());
        // options menu > Import > "TrainerDay" opens the document picker for a TrainerDay plan zip
        Menu menu = new PopupMenu(screen, new View(screen)).getMenu();
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.action_plan_filter));
        chooseSource("TrainerDay");
        assertEquals(224, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        // options menu > Import > "Files" opens the file picker, which returns the zip
        screen.onOptionsItemSelected(menu.findItem(R.id.action_plan_filter));
        chooseSource("Files");
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(223, picker.requestCode);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        waitFor(() -> screen.planList.getAdapter() != null && rowOf(screen, "Climb plan") >= 0);

        assertTrue(new File(plans, "climbPlan.xml").exists());
        assertFalse(new File(plans, "Climb.xml").exists());
        assertTrue(new File(FileHandler.getInstance().getVinDirPath(), "Climb.xml").exists());

        // a tap on the row opens the plan screen on it
        int row = rowOf(screen, "Climb plan");
        screen.planList.performItemClick(null, row, row);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_Plan.class.getName(), opened.getComponent().getClassName());
        assertEquals("climbPlan.xml", opened.getStringExtra("PLANS"));

        // the row's remove button deletes the plan file
        screen.planList.getAdapter().getView(row, null, screen.planList).findViewById(R.id.plan_file_remove).performClick();
        assertFalse(new File(plans, "climbPlan.xml").exists());

        // imported again, the plan screen's Delete asks, and OK deletes the file; the reloaded list no longer holds it
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        waitFor(() -> new File(plans, "climbPlan.xml").exists());
        Activity_Plan plan = Robolectric.buildActivity(Activity_Plan.class, opened).setup().get();
        plan.onNavigationItemSelected(plan.navigationView.getMenu().findItem(R.id.plan_view_68));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this plan?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(plans, "climbPlan.xml").exists());
        assertEquals("Plan deleted", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        screen.loadPlans(new String[0]);
        waitFor(() -> screen.planList.getAdapter() != null && screen.findViewById(2131362716).getVisibility() == View.GONE);
        assertEquals(-1, rowOf(screen, "Climb plan"));
        controller.pause().stop().destroy();
    }

    /** The plan selector (the plan editor's Open) lists the user's own plans while the standard plans folder is empty. */
    @Test
    public void selectorListsOwnPlansBesideAnEmptyStandardFolder() throws Exception {
        SettingsTest.signIn("selector.rider@example.com");
        for (File standard : new File(FileHandler.getInstance().getExportDirPath()).listFiles()) standard.delete();
        Files.writeString(new File(FileHandler.getInstance().getUserTrainingDirPath(), "climbPlan.xml").toPath(), PLAN);
        Activity_PlanSelector selector = Robolectric.buildActivity(Activity_PlanSelector.class).setup().get();
        waitFor(() -> selector.planList != null);
        assertEquals("Climb plan", ((TrainingPlan) selector.planList.getItem(0)).title);
    }

    /** An imported plan of the user's own, customised (its Outdoor day's Duration) and saved: the plan screen
     *  and the list, in one row, show the edit. */
    @Test
    public void customisedImportedPlanShowsItsEdits() throws Exception {
        SettingsTest.signIn("own.rider@example.com");
        String own = PLAN.replace("Climb.xml", "Outdoor.xml").replace("Climb plan", "Own plan").replace("climbPlan", "ownPlan")
                .replace("<custom>false", "<custom>true");
        ActivityController<Activity_PlanFilter> controller = Robolectric.buildActivity(Activity_PlanFilter.class).setup();
        Activity_PlanFilter screen = controller.get();
        importFiles(screen, zip("ownPack.zip", new String[][]{{"ownPlan.xml", own}}));
        waitFor(() -> screen.planList.getAdapter() != null && rowOf(screen, "Own plan") >= 0);
        screen.planList.performItemClick(null, rowOf(screen, "Own plan"), 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();

        // plan screen > Customize: the Outdoor day's Duration 2700 s (was 2100), OK, then Save
        Activity_Plan plan = Robolectric.buildActivity(Activity_Plan.class, opened).setup().get();
        plan.onNavigationItemSelected(plan.navigationView.getMenu().findItem(R.id.plan_view));
        Activity_Customize_Plan editor = Robolectric.buildActivity(Activity_Customize_Plan.class, shadowOf(plan).getNextStartedActivity()).setup().get();
        editor.workoutList.getAdapter().getView(1, null, editor.workoutList).findViewById(R.id.btn_move_down).performClick();
        AlertDialog duration = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) duration.findViewById(R.id.input)).setText("2700");
        duration.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.onNavigationItemSelected(editor.navigationBar.getMenu().findItem(R.id.action_save_plan));
        waitFor(() -> !editor.viewModel.changed);

        // the plan screen shows the saved day; the list holds the plan once, with the new total (2700 + 3300 s)
        ListView days = Robolectric.buildActivity(Activity_Plan.class, opened).setup().get().findViewById(R.id.workoutListView);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 1);
        assertTrue(RoutesTest.texts(days.getAdapter().getView(1, null, days)).contains("|45 '"));
        screen.loadPlans(new String[0]);
        waitFor(() -> screen.findViewById(2131362716).getVisibility() == View.GONE);
        int rows = 0;
        for (int i = 0; i < screen.planList.getAdapter().getCount(); i++) {
            if ("Own plan".equals(((TrainingPlan) screen.planList.getAdapter().getItem(i)).title)) rows++;
        }
        assertEquals(1, rows);
        assertTrue(RoutesTest.texts(screen.planList.getAdapter().getView(rowOf(screen, "Own plan"), null, screen.planList)).contains("|Time per week|1:40:00|"));
        controller.pause().stop().destroy();
    }
}
