/*
 * Shows one training plan, loaded by PlanHelper from the file named in the "PLANS" extra, and
 * turns bottom-navigation taps into actions on it: editing, a confirm dialog, an overview, making
 * it the current plan, and sharing or replacing it. onCreate shows or hides each menu item once,
 * using the plan's intervals, owner, custom and current flags. Each handler still checks sign-in
 * and premium state again. selectCurrentPlan writes the choice to settings and raises the shared
 * Vin flags that other screens read, and onResume reloads the plan when Vin.planEdited was set
 * elsewhere. sharePlan zips the plan into a file that sharedFile keeps until the chooser returns
 * with request code 4034.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.preferences.AppreciationsHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ClickHandler;
import unnamed.DatabaseHandler;
import unnamed.DateUtils;
import unnamed.ActivityBoxHelper;
import unnamed.DialogHelper;
import unnamed.FileManager;
import unnamed.IntervalsPlanDownloadTask;
import unnamed.TrainingPlan;
import unnamed.PlanDay;
import unnamed.PlanDialogListener;
import unnamed.PlanHelper;
import unnamed.DocumentCache;
import unnamed.EmailComposer;
import unnamed.ShareTargetListener;
import unnamed.ToastHelper;
import unnamed.ErrorReporter;
import unnamed.DrawableUtils;
import unnamed.PlanDayWorkout;
import unnamed.ToolbarBehavior;

/**
 * Listens both to plan-day taps in a list (onItemClick) and to bottom-navigation selections
 * (onNavigationItemSelected).
 */
public class Activity_Plan extends BaseActivity implements AdapterView.OnItemClickListener, NavigationBarView.OnItemSelectedListener {
    public static final int DEFAULT_POSITION;
    public NavigationBarView navigationView;
    public EditText dateText;
    /**
     * The .vin zip made by sharePlan; null until a share starts, and deleted in onActivityResult
     * when request code 4034 comes back.
     */
    public File sharedFile;
    /**
     * Null until onCreate builds and loads it; every handler below dereferences it, so none may
     * run before onCreate has loaded the plan.
     */
    public PlanHelper planLoader = null;

    static {
        DEFAULT_POSITION = 0;
    }

    @Override
    public final void showHelp() {
        // Two help pages, each made of two string resources joined by a blank line.
        DialogHelper.showPages(this,
                new String[]{getString(R.string.plan_text) + "\n\n" + getString(R.string.plan_text_449),
                getString(R.string.plan_text_44a) + "\n\n" + getString(R.string.plan_text_44b)});
    }

    // Bottom navigation actions for the opened plan
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The sound plays on every tap, even when a check below then stops the action.
        ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);
        switch (itemId) {
            // Editing needs sign-in, and an archived plan also needs premium or beer status; on
            // success this screen finishes and Vin.plansChanged tells other screens the plan list
            // may differ.
            case R.id.plan_view:
                {
                    if (!BaseActivity.isSignedIn()) {
                        DialogHelper.showError(this, getString(R.string.plan_error_4a4));
                        break;
                    }
                    if (planLoader.getPlan().archived && !PreferencesHelper.getInstance().isPremiumOrBeer()) {
                        DialogHelper.showPremiumRequired(this, 5);
                        break;
                    }
                    Intent intent = new Intent(this, Activity_Customize_Plan.class);
                    intent.putExtra("PLANS", planLoader.getPlan().fileName);
                    startActivity(intent);
                    Vin.plansChanged = true;
                    finish();
                    break;
                }
            case R.id.plan_view_68:
                // Only a plan with an owner name, or a custom plan, goes on, matching onCreate,
                // which hides this item for the other plans; PlanDialogListener kind 2 handles the
                // answer.
                if (TextUtils.isEmpty(planLoader.getPlan().ownerName) && !planLoader.getPlan().isCustom()) {
                    break;
                }
                if (!BaseActivity.isSignedIn()) {
                    DialogHelper.showError(this, getString(R.string.plan_error_4a4));
                    break;
                }
                DialogHelper.showConfirm(this, String.format(getString(R.string.plan_confirm)), new PlanDialogListener(this, 2), null);
                break;
            case R.id.action_plan_overview:
                {
                    Intent intent = new Intent(this, Activity_PlanOverview.class);
                    intent.putExtra("PLANS", planLoader.getPlan().fileName);
                    startActivity(intent);
                    break;
                }
            // A plan that is not current passes archive and sign-in checks, then either asks about
            // an intervals plan or becomes current at once; a plan that is already current needs
            // premium and asks a question answered by listener kinds 0 and 1.
            case R.id.plan_nav_item:
                if (!planLoader.getPlan().isCurrentPlan()) {
                    if (planLoader.getPlan().archived && !PreferencesHelper.getInstance().isPremiumOrBeer()) {
                        DialogHelper.showPremiumRequired(this, 5);
                        break;
                    }
                    if (!BaseActivity.isSignedIn()) {
                        DialogHelper.showError(this, getString(R.string.plan_error_4a4));
                        break;
                    }
                    if (planLoader.getPlan().isIntervalsPlan()) {
                        // The question shows the loader's start date as yyyy/MM/dd, and listener
                        // kind 3 handles the answer.
                        DialogHelper.showQuestion(this, getString(R.string.plan_question, DateUtils.format("yyyy/MM/dd", planLoader.getStartDate())), new PlanDialogListener(this, 3), null);
                        break;
                    }
                    // Runs before the picker opens, so the plan is already current even if the
                    // picker is then dismissed.
                    selectCurrentPlan();
                    // The picked day becomes the plan's start date (ClickHandler's date kind).
                    Calendar start = Calendar.getInstance();
                    DialogHelper.showDatePicker(this, dateText, start, new ClickHandler(12, dateText, start));
                    break;
                }
                if (!PreferencesHelper.getInstance().isPremiumOrBeer()) {
                    DialogHelper.showPremiumRequired(this, 5);
                    break;
                }
                DialogHelper.showQuestion(this, getString(R.string.plan_question_124), new PlanDialogListener(this, 0), new PlanDialogListener(this, 1));
                break;
            case R.id.plan_nav_item_a8:
                // Intervals plans download again through IntervalsPlanDownloadTask when the
                // intervals account is linked; other plans need sign-in, a zip key and a local
                // copy, and a plan with no local copy does nothing.
                if (planLoader.getPlan().isIntervalsPlan()) {
                    if (PreferencesHelper.getInstance().isIntervalsSigned()) {
                        // The WeakReference lets the task reach this activity without keeping it
                        // alive; the flag is true here and false in
                        // Activity_PlanFilter.onUserUpdated.
                        new IntervalsPlanDownloadTask(new WeakReference(this), true).execute2(new String[0]);
                        break;
                    }
                    DialogHelper.showMessage(this, getString(R.string.plan_message));
                    break;
                }
                if (!BaseActivity.isSignedIn()) {
                    DialogHelper.showError(this, getString(R.string.plan_error_4a4));
                    break;
                }
                // A zip key is needed before sharing; an empty key reports the same error as not
                // being signed in.
                if (TextUtils.isEmpty(this.preferences.getZipKey())) {
                    DialogHelper.showError(this, getString(R.string.plan_error_4a4));
                    break;
                }
                if (planLoader.existsLocal()) {
                    // The user's own plan (published under the user's uuid) may go to the community
                    if (planLoader.getPlan().isVisibleToUser()) {
                        // Ask where the plan file should be shared to
                        View view = getLayoutInflater().inflate(R.layout.plan_item, null);
                        View view1 = (RadioButton) view.findViewById(R.id.view1_51a);
                        RadioButton button = (RadioButton) view.findViewById(R.id.button_524);
                        CompoundButton button1 = (RadioButton) view.findViewById(R.id.button1_4cd);
                        // This choice is hidden from the destination dialog.
                        view1.setVisibility(View.GONE);
                        button.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.getTintedDrawable(this, R.drawable.plan_drawable, R.color.workout_mode_drawable),
                                null);
                        // The saved destination picks the preselected radio button: the community
                        // one when it equals SOURCE_VINCOMMUNITY, ignoring case, and the other one
                        // for any other value.
                        if ("SOURCE_VINCOMMUNITY"
                                .equalsIgnoreCase(FavoritesHelper.getInstance().getPlanFileDestination())) {
                            button.setChecked(true);
                        } else {
                            button1.setChecked(true);
                        }
                        // Not cancelable, so the dialog closes only through its buttons;
                        // ShareTargetListener gets both radio buttons so it can read the choice.
                        DialogHelper.show(new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.workout_filter_filter_dialog)).setTitle(R.string.plan_title)
                                .setView(view).setCancelable(false)
                                .setPositiveButton(R.string.plan_positive_button, new ShareTargetListener(this, button1, button, 5))
                                .setNegativeButton(R.string.workout_filter_negative_button, null).create());
                        break;
                    }
                    // Local plans that are not the user's own are zipped and shared at once,
                    // without the destination dialog.
                    sharePlan();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the tapped item unselected in the navigation bar.
        return false;
    }

    @Override
    public final void handleBackPress() {
        // Caller 13 just closes; any other caller, including none (read as -1), first reopens the
        // plan list.
        if (getIntent().getIntExtra("CALLER_ACTIVITY", -1) == 13) {
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), Activity_PlanFilter.class));
        }
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Remove the temporary file once the share chooser returns
        if (requestCode == 4034) {
            File sharedFile = this.sharedFile;
            // exists() guards against a file that is already gone, and the null check covers a
            // 4034 result with no file made by this instance.
            if (sharedFile != null && sharedFile.exists()) {
                this.sharedFile.delete();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Any failure while building the screen is recorded to Crashlytics, shown and closes the
        // activity; this includes a missing "PLANS" extra that makes getExtras() or the load fail.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_plan);
            int ftp = preferences.getFtp();
            (planLoader = new PlanHelper(this, getIntent().getExtras().getString("PLANS"), ftp)).loadPlan(false, false);
            DrawableUtils.setMenuItemIconAndTitle((navigationView = (NavigationBarView) findViewById(R.id.bottomNavigation_3f9)).getMenu(), R.id.plan_nav_item, getDrawable(R.drawable.plan_menu_icon), null);
            DrawableUtils.setMenuItemIconAndTitle(navigationView.getMenu(), R.id.plan_view_68, getDrawable(R.drawable.plan_menu_icon_10c), null);
            DrawableUtils.setMenuItemIconAndTitle(navigationView.getMenu(), R.id.plan_nav_item_a8, getDrawable(R.drawable.plan_menu_icon_24f), null);
            TrainingPlan plan = planLoader.getPlan();
            // Intervals plans lose the edit item, and their share item is shown as a replace item.
            if (plan.isIntervalsPlan()) {
                DrawableUtils.hideMenuItem(R.id.plan_view, navigationView.getMenu());
                DrawableUtils.setMenuItemIconAndTitle(navigationView.getMenu(), R.id.plan_nav_item_a8, ContextCompat.getDrawable(this, R.drawable.plan_replace_menu_item), getString(R.string.plan_replace_menu_item));
            }
            // A plan with no owner that is not custom loses both the confirm and share items; any
            // other plan that is current loses only the confirm item.
            if (TextUtils.isEmpty(plan.ownerName) && !plan.isCustom()) {
                DrawableUtils.hideMenuItem(R.id.plan_view_68, navigationView.getMenu());
                DrawableUtils.hideMenuItem(R.id.plan_nav_item_a8, navigationView.getMenu());
            } else if (plan.isCurrentPlan()) {
                DrawableUtils.hideMenuItem(R.id.plan_view_68, navigationView.getMenu());
            }
            // A current plan shows the select item with the replace icon and title, or hides it
            // for an intervals plan, the same as selectCurrentPlan does.
            if (plan.isCurrentPlan()) {
                DrawableUtils.setMenuItemIconAndTitle(navigationView.getMenu(), R.id.plan_nav_item, ContextCompat.getDrawable(this, R.drawable.plan_replace_menu_item_28f), getString(R.string.plan_replace_menu_item_54a));
                if (plan.isIntervalsPlan()) {
                    DrawableUtils.hideMenuItem(R.id.plan_nav_item, navigationView.getMenu());
                }
            }
            navigationView.setOnItemSelectedListener(this);
            (dateText = (EditText) findViewById(R.id.dateText))
                    .setText(DateUtils.format(PreferencesHelper.getInstance().getPlanDate().getTimeInMillis(), "dd/MM/yy"));
            TextView view = (TextView) findViewById(R.id.view_3f6);
            view.setText(planLoader.getPlan().title);
            TextView view1 = (TextView) findViewById(R.id.view1);
            // The author line shows only when the plan asks for it, is not the user's own, and
            // has an author.
            if (plan.showAuthor && !plan.isVisibleToUser() && !TextUtils.isEmpty(plan.ownerName)) {
                view1.setText(plan.ownerName);
                view1.setVisibility(View.VISIBLE);
            } else {
                view1.setVisibility(View.GONE);
            }
            RatingBar bar = (RatingBar) findViewById(R.id.bar);
            TrainingPlan plan1 = planLoader.getPlan();
            // The rating bar shows only for plans that are neither local nor custom, with the
            // score from AppreciationsHelper.
            if (!planLoader.existsLocal() && !plan1.isCustom()) {
                bar.setVisibility(View.VISIBLE);
                TrainingPlan plan2 = planLoader.getPlan();
                bar.setRating(AppreciationsHelper.getInstance().getPlanScore(plan2));
            } else {
                bar.setVisibility(View.GONE);
            }
            // Archived plans get the default icon to the left of their title.
            if (plan.archived) {
                view.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDefaultIcon(this), null, null, null);
            }
            initAdBanner();
            setupReviewPrompt();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            DialogHelper.showError(this, e.getMessage());
            finish();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // Notes, and linked days with a non-empty link, open the planned-day dialog; other days
        // open their workout if they have one, and otherwise do nothing.
        PlanDay itemAtPosition = (PlanDay) parent.getItemAtPosition(position);
        if (!itemAtPosition.isNote()) {
            boolean linked = itemAtPosition.isLinked();
            PlanDayWorkout workout = itemAtPosition.workout;
            if (!linked || TextUtils.isEmpty(workout.link)) {
                if (itemAtPosition.hasWorkout()) {
                    ToastHelper.getInstance().playSound(getApplicationContext(), R.raw.main_toast);
                    Intent intent = new Intent(getApplicationContext(), Activity_Workout.class);
                    intent.putExtra("WORKOUT", workout.fileName);
                    // The day's intensity goes along as TAG_TUNE.
                    intent.putExtra("TAG_TUNE", itemAtPosition.getIntensity());
                    // TIMESTAMP is set only for the current plan with a local copy; other plans
                    // open the workout without the day's date.
                    if (planLoader.getPlan().isCurrentPlan() && planLoader.existsLocal()) {
                        intent.putExtra("TIMESTAMP", itemAtPosition.date.getTimeInMillis());
                    }
                    // Caller 5 marks this screen as the one that opened the workout.
                    intent.putExtra("CALLER_ACTIVITY", 5);
                    startActivity(intent);
                }
                return;
            }
        }
        DialogHelper.showPlannedDayDialog(this, itemAtPosition);
    }

    public void onRating(View view) {
        // Opens the ratings screen for this plan's file.
        Intent intent = new Intent(getApplicationContext(), Activity_Ratings.class);
        intent.putExtra("PLANS", planLoader.getPlan().fileName);
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set by another screen; it is cleared here so the reload runs once, plansChanged passes
        // the change on, and a failed reload is ignored, leaving the old plan shown.
        if (Vin.planEdited) {
            Vin.plansChanged = true;
            Vin.planEdited = false;
            try {
                planLoader.loadPlan(false, false);
            } catch (Exception e) {}
        }
    }

    public void rating(View view) {
        DialogHelper.showError(this, "rate this plan");
    }

    // Makes the shown plan the user's current plan
    public final void selectCurrentPlan() {
        // Title, file and change time all go into settings before the save below, so one save
        // writes all three.
        preferences.getSettings().setPlanName(planLoader.getPlan().title);
        preferences.getSettings().setPlanFile(planLoader.getPlan().fileName);
        preferences.getSettings().setLatestPlanChange(Calendar.getInstance().getTimeInMillis());
        // kept as the settings screen keeps them: locally and in the user's node
        preferences.saveUserAndSettings();
        DatabaseHandler.getInstance().writeUser();
        // the main screen's calendar (MainActivity's), not the riding model that getInstance holds
        if (DocumentCache.instance != null) DocumentCache.instance.refresh();
        // and the main screen loads the new plan again when it shows next (StartupTasks' plan load)
        Vin.resumeReady = true;
        // Updates the select item the same way onCreate does for a current plan.
        DrawableUtils.setMenuItemIconAndTitle(navigationView.getMenu(), R.id.plan_nav_item, ContextCompat.getDrawable(this, R.drawable.plan_replace_menu_item_28f), getString(R.string.plan_replace_menu_item_54a));
        if (planLoader.getPlan().isIntervalsPlan()) {
            DrawableUtils.hideMenuItem(R.id.plan_nav_item, navigationView.getMenu());
        }
        Vin.plansChanged = true;
        DialogHelper.showMessage(this, String.format(getString(R.string.plan_message_4e8), planLoader.getPlan().title));
    }

    // Zips the plan into a .vin file and opens the share chooser
    public final void sharePlan() {
        // The plan file in the plans folder is the source; the zip path is built from the plans
        // folder, the plan title and ".vin".
        String sourcePath = FileManager.getInstance().getPlansFolder() + planLoader.getPlan().fileName;
        String zipPath = ErrorReporter.concat(new StringBuilder().append(FileManager.getInstance().getPlansFolder()), planLoader.getPlan().title, ".vin");
        // Set before zipping, so onActivityResult can remove the file once the chooser returns.
        sharedFile = new File(zipPath);
        try {
            ActivityBoxHelper.logDebug("ZipHelper", "zip " + sourcePath + " to " + zipPath);
            ToolbarBehavior.zipFolder(sourcePath, zipPath);
            // The zip leaves through the app's FileProvider, with authority package name plus
            // ".provider", as a content URI rather than a file path.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(zipPath));
            EmailComposer builder = new EmailComposer(this, 11);
            Intent shareIntent = (Intent) builder.intent;
            // streams is reset, then holds the single URI whenever FileProvider returned one.
            builder.streams = null;
            if (uri != null) {
                ArrayList list = new ArrayList<>();
                builder.streams = list;
                list.add(uri);
            }
            builder.setSubject(planLoader.getPlan().title);
            shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) getString(R.string.plan_put_extra));
            shareIntent.setType("application/zip");
            // 4034 is the request code that onActivityResult waits for before it deletes the zip.
            startActivityForResult(Intent.createChooser(builder.buildIntent(), (CharSequence) builder.chooserTitle), 4034);
        } catch (Exception e) {
            DialogHelper.showError(this, "No puedo crear el fichero para compartir ");
        }
    }
}
