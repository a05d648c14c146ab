/*
 * Drives the app's screens under Robolectric against the Firebase auth and Firestore instances the
 * test obtains, checking plan files on disk along the way. The first test signs up a user, writes
 * a two-week plan into the export folder, saves it through the Customize screen into the user's
 * training folder, shares it from the plan screen, then deletes the local copy and gets it back
 * through the community search as a premium user. The second test moves week 2 ahead of week 1 in
 * the Customize screen and reads the saved dates back with a regex. Both lean on
 * PlanFilterImportTest.waitFor, which polls the main looper until a condition holds or fails the
 * test.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.App;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.DateUtils;
import unnamed.FileHandler;
import unnamed.FileNames;
import unnamed.PlanHelper;
import unnamed.TrainingPlan;

/**
 * Community plans: a user's own plan (saved by the Customize screen) shared to the community from the
 * plan screen is found by the community search and downloads (for a premium user) back into the user's plans.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPlansTest {

    @Test
    public void sharedPlanIsFoundAndDownloaded() throws Exception {
        // A successful sign-up makes getUid return this account's id, which is copied into the
        // stored user so the share is made under that id.
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("community.rider@example.com", "secret1").isSuccessful());
        String uid = FirebaseAuth.getInstance().getUid();
        PreferencesHelper.getInstance().getUser().setUuid(uid);
        PreferencesHelper.getInstance().getUser().setFtp(250);
        App app = new App();
        // The premium download later in the test runs with this App record in preferences; the
        // finally block puts an empty App back.
        app.setZipKey("server-key");
        PreferencesHelper.getInstance().setApp(app);
        // Week template: the first %d is the week number and %02d the January day, so format(week,
        // 1, 6) gives week 1 on 20250106 and format(week, 2, 13) gives week 2 on 20250113.
        String week = "<week><day><week>%d</week><work>Endurance.xml</work><tune>100</tune><tss>40</tss><time>3300</time><rest>false</rest>"
                + "<date>202501%02d</date></day><tss>40</tss><time>3300</time></week>";
        String xml = "<plan>" + String.format(week, 1, 6) + String.format(week, 2, 13) + "<timestamp>0</timestamp><type>TRAINING</type>"
                + "<name>Alpine build</name><premium>false</premium><custom>false</custom><shared>false</shared><author>Ana</author>"
                + "<fileName>alpineBuild.xml</fileName><description>Climbs</description>"
                + "<tss>80</tss><time>6600</time><workoutsCounter>2</workoutsCounter></plan>";
        // The Customize screen loads "alpineBuild.xml" by this name from the export folder, so the
        // file must exist before the activity is built.
        Files.writeString(new File(FileHandler.getInstance().getExportDirPath(), "alpineBuild.xml").toPath(), xml);

        // Customize > Save makes it the user's own plan, written by the app into the user's plans
        Intent customize = new Intent(RuntimeEnvironment.getApplication(), Activity_Customize_Plan.class).putExtra("PLANS", "alpineBuild.xml");
        Activity_Customize_Plan editor = Robolectric.buildActivity(Activity_Customize_Plan.class, customize).setup().get();
        // its week header shows the week's figures: one Endurance day, 40 TSS and 55 minutes
        TextView header = editor.workoutList.getAdapter().getView(0, null, editor.workoutList).findViewById(R.id.linearLayoutDay);
        // 3300 s / 60 = 55 minutes, and the day's TSS is 40, which gives this header text.
        assertEquals("1  TSS: 40  55 ' ", header.getText().toString());
        editor.titleField.setText("Alpine build");
        editor.onNavigationItemSelected(editor.navigationBar.getMenu().findItem(R.id.action_save_plan));
        File training = new File(FileHandler.getInstance().getUserTrainingDirPath());
        // Exactly one file is expected, so the user's training folder must be empty when the test
        // starts; the save may finish off the main thread, hence the polling.
        PlanFilterImportTest.waitFor(() -> training.list() != null && training.list().length == 1);
        File mine = training.listFiles()[0];
        // The file name the app chose on save is reused to open the plan screen, to name the
        // Firestore document and as the download target.
        String saved = mine.getName();

        // plan screen > Share > Community
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Activity_Plan.class).putExtra("PLANS", saved);
        ActivityController<Activity_Plan> planController = Robolectric.buildActivity(Activity_Plan.class, open).setup();
        Activity_Plan plan = planController.get();
        plan.onNavigationItemSelected(plan.navigationView.getMenu().findItem(R.id.plan_nav_item_a8));
        AlertDialog destination = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) destination.findViewById(R.id.button_524)).setChecked(true);
        destination.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DocumentReference record = FirebaseFirestore.getInstance().collection("comunidad_vin").document("shared").collection("plans").document(FileNames.toDocumentName(saved));
        PlanFilterImportTest.waitFor(() -> {
            // Each poll starts a fresh read and idles the main looper so the task can complete
            // before it is checked.
            Task<DocumentSnapshot> read = record.get();
            shadowOf(Looper.getMainLooper()).idle();
            return read.isComplete() && read.getResult().exists();
        });
        // The plan screen is torn down before the community screen is built.
        planController.pause().stop().destroy();

        // community screen > Search finds it; a premium user's tap downloads it into the user's plans
        mine.delete();
        Premium premium = new Premium();
        premium.setPremium(true);
        // Per the class comment, only a premium user's tap downloads a plan, so premium is
        // switched on before the community screen is built.
        PreferencesHelper.getInstance().savePremiumSettings(premium);
        try {
            Activity_VinCom_Plans community = Robolectric.buildActivity(Activity_VinCom_Plans.class).setup().get();
            // search takes a View; null stands in for the search button here.
            community.search(null);
            PlanFilterImportTest.waitFor(() -> community.list.getAdapter() != null && community.list.getAdapter().getCount() > 0);
            assertEquals("Alpine build", ((TrainingPlan) community.list.getAdapter().getItem(0)).title);
            community.list.performItemClick(null, 0, 0);
            // The download is expected to write back under the same name the Customize save
            // produced.
            PlanFilterImportTest.waitFor(mine::exists);
            // Two entries match the two weeks in the template, so the downloaded file holds the
            // whole plan.
            assertEquals(2, new PlanHelper(community, saved).readPlan().size());
        } finally {
            // Resetting premium and the App record in finally keeps later tests non-premium even
            // when an assertion above fails; the assertion after the block checks that the reset
            // took.
            PreferencesHelper.getInstance().savePremiumSettings(new Premium());
            PreferencesHelper.getInstance().setApp(new App());
        }
        assertFalse(PreferencesHelper.getInstance().isPremium());
    }

    /** Customize: week 2 (two rides on one day) moved before week 1 is saved a week earlier, and week 1 a week later. */
    @Test
    public void weekMovedUpIsSavedAWeekEarlier() throws Exception {
        // The plan start date is 6 January 2025, the first day of week 1 in the XML.
        PreferencesHelper.getInstance().getSettings().setPlanDate(DateUtils.parse("20250106", "yyyyMMdd").getTimeInMillis());
        String day = "<day><week>%d</week><work>Endurance.xml</work><tune>100</tune><tss>40</tss><time>3300</time><rest>false</rest><date>%s</date></day>";
        // Week 1 has one ride on 20250106 and week 2 has two rides on 20250113, three dates in
        // all.
        String xml = "<plan><week>" + String.format(day, 1, "20250106") + "</week><week>" + String.format(day, 2, "20250113")
                + String.format(day, 2, "20250113") + "</week><type>TRAINING</type><name>Two a day</name><fileName>twoADay.xml</fileName></plan>";
        Files.writeString(new File(FileHandler.getInstance().getExportDirPath(), "twoADay.xml").toPath(), xml);
        Intent customize = new Intent(RuntimeEnvironment.getApplication(), Activity_Customize_Plan.class).putExtra("PLANS", "twoADay.xml");
        Activity_Customize_Plan editor = Robolectric.buildActivity(Activity_Customize_Plan.class, customize).setup().get();
        // rows: week 1's head, its ride, week 2's head (its move-up button), its two rides on 7 January
        editor.workoutList.getAdapter().getView(2, null, editor.workoutList).findViewById(R.id.customize_plan_adapter_view).performClick();
        editor.onNavigationItemSelected(editor.navigationBar.getMenu().findItem(R.id.action_save_plan));
        // The save is done once the view model's changed flag turns false.
        PlanFilterImportTest.waitFor(() -> !editor.viewModel.changed);
        // ISO-8859-1 maps every byte to a character, so the read cannot fail on the file's
        // encoding, and only ASCII digits are matched.
        String saved = Files.readString(new File(FileHandler.getInstance().getUserTrainingDirPath(), editor.viewModel.plan.fileName).toPath(), StandardCharsets.ISO_8859_1);
        // Dates come out in file order: week 2's two rides now come first, and week 1's ride is
        // seven days later than its 20250106, giving 20250113.
        assertEquals("[20241231, 20241231, 20250113]", Pattern.compile("<date>(\\d+)</date>").matcher(saved).results().map(m -> m.group(1)).toList().toString());
    }
}
