/*
 * Acts as the app's menu hub, built around a NavigationView. On start it reopens the tab stored in
 * the static selectedMenuIndex through selectMenuItem. A tab either swaps a SubMenuFragment into
 * the container, opens a screen or shows a dialog. navigateToMenuItem handles the individual
 * entries: it opens the target screen with a CALLER_ACTIVITY extra and then finishes the menu.
 * Before launching, both paths hide the navigation and show the separator, and onActivityResult
 * reverses that. exportLogs zips the log folder and either emails the zip or copies it to shared
 * storage.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.preferences.BaldomeroHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityBoxHelper;
import unnamed.Checks;
import unnamed.ComponentFactory;
import unnamed.DateUtils;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.EmailComposer;
import unnamed.ErrorReporter2;
import unnamed.AppConstants;
import unnamed.FileHandler;
import unnamed.FileNames;
import unnamed.MenuDialogClickListener;
import unnamed.PlanDay;
import unnamed.SubMenuFragment;
import unnamed.ToastHelper;
import unnamed.ToolbarBehavior;
import unnamed.Workout;
import unnamed.WorkoutExportTask;

public class Activity_Menu extends BaseActivity {
    public FrameLayout fragmentContainer;
    public NavigationView navigationView;
    /**
     * Static, so it outlives this instance across recreate() and later openings of the menu. Only
     * selectMenuItem sets it, when a submenu fragment is shown, and handleBackPress resets it to
     * 0.
     */
    public static int selectedMenuIndex = 0;  // Default to first menu item

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        try {
            fragmentContainer = findViewById(R.id.fragmentContainer);
            navigationView = findViewById(R.id.bottomNavigation_3f9);
            navigationView.setNavigationItemSelectedListener(new ComponentFactory(this, 3));

            setTitle("App Map");

            // Restores the last selected menu item when the fragment container is present
            if (fragmentContainer != null) {
                // getItem throws if the stored index is past the menu size, and the catch below
                // would then report it. The index comes from a loop over this same menu, so it
                // stays in range while the menu is unchanged.
                MenuItem selectedItem = navigationView.getMenu().getItem(selectedMenuIndex);
                selectMenuItem(selectedItem);
                navigationView.setSelected(true);
            }
            initAdBanner();
            setupReviewPrompt();
        } catch (Exception e) {
            // Setup errors are reported and not rethrown, so the activity stays up with whatever
            // was set before the failure.
            ErrorReporter2.getInstance().report(e);
        }
    }

    //region lifecycle
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Undoes the hiding done just before a launch. This runs for every result, including the
        // 4034 request from the log e-mail chooser.
        setVisibilityById(R.id.separator, View.GONE);
        setVisibilityById(R.id.bottomNavigation_3f9, View.VISIBLE);
        setVisibilityById(R.id.menu_view_visibility, View.VISIBLE);
        // 121 is the request code used for Activity_PlanSearchForm below. Any other code, or a
        // result that is not OK, goes to handleBackPress, which resets the tab index and closes
        // the menu.
        if (requestCode==121 && resultCode == RESULT_OK) {
            String [] plans = (String [])data.getStringArrayExtra("PLANS");
            // The filter is saved before the plans are checked, so a search that returns no plans
            // still keeps its filter.
            DialogHelper.saveFilter(this, data.getStringExtra("FILTER"));
            if (plans != null && plans.length > 0) {

                ToastHelper.getInstance();
                ToastHelper.show(this, R.raw.plan_filter_play);

                Intent intent = new Intent(this, Activity_Plan.class);
                // Only the first returned plan is passed on, as a single string.
                intent.putExtra("PLANS", plans[0]);
                startActivity(intent);
                // Closes the menu after opening the plan, so the menu is not left under it.
                finish();
            }
        } else {
            handleBackPress();
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The activity rebuilds itself on a configuration change. The new instance runs
            // onCreate again, and the static selectedMenuIndex brings back the same tab there.
            fragmentContainer = null;
            this.recreate();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
    //endregion ---

    public final void navigateToMenuItem(MenuItem item) {
        int itemId = item.getItemId();

        // Prevent all menu item navigation if user has scheduled account deletion,
        // except for the account deletion screen itself
        if (itemId != R.id.action_account_deletion && PreferencesHelper.getInstance().getUser().getDeletionDate() > 0) {
            // The message adds the scheduled deletion date, formatted, after a blank line.
            DialogHelper.showMessage(this,
                    getString(R.string.menu_message)
                            + "\n\n" + getString(R.string.menu_message_12c, DateUtils.formatDate(PreferencesHelper.getInstance().getUser().getDeletionDate()))
            );
            return;
        }
        // Stays null for entries that show a dialog, start a screen themselves or fail an access
        // check. The launch block at the end is then skipped and the menu stays open.
        Intent intent = null;

        switch (item.getItemId()) {
            case R.id.rAdmin:
                // Started directly, so the shared tail does not run: no CALLER_ACTIVITY extra, no
                // visibility change and the menu is not finished.
                if (hasSpecialAccess())
                    startActivity(new Intent(this, Activity_Admin.class));
                break;
            case R.id.action_coach_dashboard:
                intent = new Intent(this, Activity_CoachDashboard.class);
                break;
            case R.id.action_coach_search:
                intent = new Intent(this, Activity_CoachSearch.class);
                break;
            case R.id.action_help:
                intent = new Intent(this, Activity_Help.class);
                break;
            case R.id.action_chalkboard:
                intent = new Intent(this, Activity_Chalkboard.class);
                break;
            case R.id.action_plan_filter_9a:
                intent = new Intent(this, Activity_PlanFilter.class);
                break;
            // This and the entry above open the same screen and differ only by TAG_IMPORT. The GPX
            // and workout filter pairs below follow the same pattern.
            case R.id.action_plan_filter:
                intent = new Intent(this, Activity_PlanFilter.class);
                intent.putExtra("TAG_IMPORT", true);
                break;
            case R.id.action_workouts:
                // When access is refused, checkAccessAllowed has already shown an alert and intent
                // stays null, so nothing opens.
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_Activities.class);
                break;
            case R.id.action_customize_plan:
                intent = new Intent(this, Activity_Customize_Plan.class);
                // An empty PLANS value here, while the next entry passes the plan file stored in
                // the settings.
                intent.putExtra("PLANS", "");
                break;
            case R.id.action_customize_plan_99:
                intent = new Intent(this, Activity_Customize_Plan.class);
                intent.putExtra("PLANS", PreferencesHelper.getInstance().getSettings().getPlanFile());
                break;
            case R.id.action_diet:
                intent = new Intent(this, Activity_Diet.class);
                break;
            case R.id.action_health:
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_Fitness.class);
                break;
            case R.id.action_messages:
                intent = new Intent(this, Activity_Messages.class);
                break;
            case R.id.action_club_5e:
                intent = new Intent(this, Activity_Club.class);
                break;
            case R.id.action_maps:
                intent = new Intent(this, Activity_Maps.class);
                break;
            case R.id.action_gpx_filter:
                intent = new Intent(this, Activity_GpxFilter.class);
                break;
            case R.id.action_gpx_filter_79:
                intent = new Intent(this, Activity_GpxFilter.class);
                intent.putExtra("TAG_IMPORT", true);
                break;
            case R.id.action_vin_com_gpx:
                intent = new Intent(this, Activity_VinCom_Gpx.class);
                break;
            case R.id.action_vin_com_plans:
                intent = new Intent(this, Activity_VinCom_Plans.class);
                break;
            case R.id.action_vin_com_workouts:
                intent = new Intent(this, Activity_VinCom_Workouts.class);
                break;
            case R.id.action_plumbing:
                intent = new Intent(this, Activity_Plumbing.class);
                break;
            case R.id.action_records:
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_Records.class);
                break;
            case R.id.action_lambert_list:
                intent = new Intent(this, Activity_LambertList.class);
                break;
            case R.id.action_workout_lambert:
                intent = new Intent(this, Activity_WorkoutLambert.class);
                intent.putExtra("WORKOUT", "niLgDKK4VrIPpgi0sAyT.xml");
                break;
            case R.id.action_power_profile:
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_PowerProfile.class);
                break;
            case R.id.action_power_radar:
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_PowerRadar.class);
                break;
            case R.id.action_powercurve:
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_Charts.class);
                break;
            case R.id.action_smart_target_a9:
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_SmartTarget.class);
                break;
            case R.id.action_speed4_power:
                intent = new Intent(this, Activity_Speed4Power.class);
                break;
            case R.id.action_week_history:
                if(checkAccessAllowed(this))
                    intent = new Intent(this, Activity_WeekHistory.class);
                break;
            case R.id.menu_view_96:
                if(checkAccessAllowed(this))
                    DialogHelper.showAnalysis(this);
                break;
            case R.id.menu_view_b2:
                // Handles three cases. A missing workout, or one of type Q, opens the spinning
                // screen. A base-type workout shows a plan-day dialog built from it and opens no
                // screen. Any other workout opens Activity_Workout with its file name.
                Workout w1 = BaldomeroHelper.getInstance().getWorkoutOfTheDay(this);
                if ( w1 != null && !w1.isTypeQ()) {
                    if (w1.isBaseType()) {
                        PlanDay baseWorkoutPlanDay = PlanDay.fromWorkout(w1);
                        DialogHelper.showPlanDayDialog(
                                this
                                , w1.getName()
                                , baseWorkoutPlanDay);
                    } else {
                        intent = new Intent(getApplicationContext(), Activity_Workout.class);
                        intent.putExtra("WORKOUT", w1.getFileName());
                    }
                } else {
                    intent = new Intent(getApplicationContext(), Activity_WorkoutSpinning.class);
                }
                break;
            case R.id.action_baldomero_plan:
                BaldomeroHelper.getInstance().on();
                intent = new Intent(this, Activity_BaldomeroPlan.class);
                break;
            case R.id.action_main_activity:
                BaldomeroHelper.getInstance().off();
                Vin.restartNeeded = true;
                // The helper is switched off and the restart flag set before MainActivity opens.
                // The Baldomero plan entry above switches the helper on instead.
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.action_workout_spinning:
                intent = new Intent(this, Activity_WorkoutSpinning.class);
                break;
            case R.id.action_workout_outdoor:
                intent = new Intent(this, Activity_WorkoutOutdoor.class);
                break;
            case R.id.action_workout_editor:
                intent = new Intent(this, Activity_WorkoutEditor.class);
                intent.putExtra("WORKOUT", "Outdoor.xml");
                break;
            case R.id.action_workout_filter_80:
                intent = new Intent(this, Activity_WorkoutFilter.class);
                break;
            case R.id.menu_view_81:
                DialogHelper.showOptions(this);
                break;
            case R.id.action_workout_filter:
                intent = new Intent(this, Activity_WorkoutFilter.class);
                intent.putExtra("TAG_IMPORT", true);
                break;
            case R.id.action_plan_search_form_9c:
                // Started for a result; the common start below must not run for it
                Intent searchIntent = new Intent(this, Activity_PlanSearchForm.class);
                // Adds CALLER_ACTIVITY 27 only when the container exists. Unlike the shared tail,
                // it adds no fallback value of 1.
                if (fragmentContainer != null)
                    searchIntent.putExtra("CALLER_ACTIVITY", 27);
                // The answer arrives in onActivityResult under code 121. intent stays null, so the
                // menu remains open while the form is shown.
                this.startActivityForResult(searchIntent, 121);
                ToastHelper.getInstance();
                ToastHelper.show(this, R.raw.menu_show);
                break;
            case R.id.action_workout:
                intent = new Intent(this, Activity_Workout.class);
                ActivityBoxHelper.logDebug("Activity_Menu", "lauch test with gps: "+PreferencesHelper.getInstance().isWorkoutGps());
                intent.putExtra("WORKOUT", "Test.xml");
                break;
            case R.id.action_settings_a7:
                intent = new Intent(this, Activity_Settings.class);
                break;
            case R.id.action_thresholds:
                intent = new Intent(this, Activity_Thresholds.class);
                break;
            case R.id.action_multi_device_search:
                intent = new Intent(this, Activity_MultiDeviceSearch.class);
                break;
            case R.id.menu_view_84:
                // Shows the confirmation only when a network connection exists. selectMenuItem
                // handles the same entry the same way.
                if (hasNetworkConnection())
                    DialogHelper.showConfirmation(this, getString(R.string.menu_confirmation), new DialogClickListener2(this, 6), null);
                break;
            case R.id.menu_view_83:
                try {
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.menu_item, null);
                    // The dialog cannot be cancelled, so it closes only through its negative
                    // button or the two listeners. The listeners get the dialog and the indices 0
                    // (e-mail) and 1 (share).
                    AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.workout_filter_filter_dialog))
                            .setTitle(getString(R.string.menu_title_2ac))
                            .setView(view)
                            .setCancelable(false)
                            .setNegativeButton(R.string.workout_filter_negative_button, null)
                            .create();

                    ImageButton btnSendEmail = view.findViewById(R.id.btnSendEmail);
                    ImageButton btnShare = view.findViewById(R.id.btnShare);

                    btnSendEmail.setOnClickListener(new MenuDialogClickListener(this, dialog, 0));
                    btnShare.setOnClickListener(new MenuDialogClickListener(this, dialog, 1));
                    // Showing a dialog on an activity that is finishing can fail with a bad window
                    // token, so it is shown only while the activity is still active.
                    if (!isFinishing())
                        DialogHelper.showDialog(dialog);
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
                break;
            case R.id.action_account_deletion:
                intent = new Intent(this, Activity_AccountDeletion.class);
                break;
            case R.id.action_beer:
                intent = new Intent(this, Activity_Beer.class);
                break;
        }
        // Shows the view with id R.id.separator and hides the navigation and R.id.menu_view_visibility views until
        // the next screen takes over. onActivityResult reverses this.
        if (intent != null) {
            setVisibilityById(R.id.separator, View.VISIBLE);
            setVisibilityById(R.id.bottomNavigation_3f9, View.GONE);
            setVisibilityById(R.id.menu_view_visibility, View.GONE);

            ToastHelper.getInstance();
            ToastHelper.show(this, R.raw.main_toast);
            // CALLER_ACTIVITY is 27 when this layout has a fragment container and 1 when it does
            // not. An extra already present is kept.
            if (!intent.hasExtra("CALLER_ACTIVITY")) {
                if (fragmentContainer != null) {
                    intent.putExtra("CALLER_ACTIVITY", 27);
                } else {
                    intent.putExtra("CALLER_ACTIVITY", 1);
                }
            }

            // Starting the screen and then finishing means going back from the new screen does not
            // return to this menu instance.
            startActivity(intent);

            finish();
        }
    }

    /**
     * Static helper that takes the menu as a parameter. It returns the result of Checks.isAllowed
     * and shows the power-profile alert when that result is false.
     */
    public static boolean checkAccessAllowed(Activity_Menu m) {
        if (!Checks.isAllowed()) {
            DialogHelper.showMessage(
                    m
                    , m.getString(R.string.power_profile_alert)
            );
            return false;
        }
        return true;
    }

    public final void selectMenuItem(MenuItem item) {
        int itemId = item.getItemId();
        // The network-confirmation entry opens a dialog, not a page, so it is left unhighlighted.
        if (R.id.menu_view_84 != itemId) {
            item.setChecked(true);  // Highlight selected item
        }
        Intent intent = null;
        SubMenuFragment fragment = null;
        // Two entries open screens, six build a SubMenuFragment around a menu resource, and one
        // shows a dialog. Any other id gets highlighted and nothing more.
        switch (itemId) {
            case R.id.action_settings_a7:
                intent = new Intent(this, Activity_Settings.class);
                break;
            case R.id.action_multi_device_search:
                intent = new Intent(this, Activity_MultiDeviceSearch.class);
                break;
            case R.id.menu_view_5f0:
                fragment = new SubMenuFragment();
                fragment.menuResourceId = R.menu.menu_menu_resource_id;
                break;
            case R.id.menu_view_5f1:
                fragment = new SubMenuFragment();
                fragment.menuResourceId = R.menu.menu_menu_resource_id_35;
                break;
            case R.id.menu_view_5f2:
                fragment = new SubMenuFragment();
                fragment.menuResourceId = R.menu.menu_menu_resource_id_36;
                break;
            case R.id.menu_view_5f3:
                fragment = new SubMenuFragment();
                fragment.menuResourceId = R.menu.menu_menu_resource_id_37;
                break;
            case R.id.menu_view_5f5:
                fragment = new SubMenuFragment();
                fragment.menuResourceId = R.menu.menu_menu_resource_id_39;
                break;
            case R.id.menu_view:
                fragment = new SubMenuFragment();
                fragment.menuResourceId = R.menu.menu_menu_resource_id_38;
                break;
            case R.id.menu_view_84:
                if(hasNetworkConnection())
                    DialogHelper.showConfirmation(this, getString(R.string.menu_confirmation), new DialogClickListener2(this, 6), null);
                break;
        }
        if (fragment != null) {
            String title;
            // Picks the fragment's title from the menu resource it shows.
            switch (fragment.menuResourceId) {
                case R.menu.menu_menu_resource_id:
                    title = getString(R.string.menu_title);
                    break;
                case R.menu.menu_menu_resource_id_35:
                    title = getString(R.string.menu_title_586);
                    break;
                case R.menu.menu_menu_resource_id_36:
                    title = getString(R.string.menu_title_2a9);
                    break;
                case R.menu.menu_menu_resource_id_37:
                    title = getString(R.string.plan_filter_title);
                    break;
                case R.menu.menu_menu_resource_id_38:
                    title = getString(R.string.workout_filter_menu_icon);
                    break;
                case R.menu.menu_menu_resource_id_39:
                    title = getString(R.string.menu_title_329);
                    break;
                default:
                    title = "Options";
                    break;
            }
            fragment.title = title;
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();
            // replace leaves one submenu fragment in the container. commit is asynchronous, so the
            // fragment appears after this method returns.
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.commit();
            int selIdx = 0;
            // Finds the tab's position by id. For example, an item third in the menu stores 2, and
            // onCreate reopens that tab next time. An id not found in the top menu stores 0.
            for (int i=0;i<navigationView.getMenu().size();i++) {
                if(item.getItemId() == navigationView.getMenu().getItem(i).getItemId()) {
                    selIdx = i;
                    break;
                }
            }
            selectedMenuIndex = selIdx;
        } else {
            // Same launch steps as at the end of navigateToMenuItem.
            if (intent != null) {
                setVisibilityById(R.id.separator, View.VISIBLE);
                setVisibilityById(R.id.bottomNavigation_3f9, View.GONE);
                setVisibilityById(R.id.menu_view_visibility, View.GONE);

                ToastHelper.getInstance();
                ToastHelper.show(this, R.raw.main_toast);
                if (!intent.hasExtra("CALLER_ACTIVITY")) {
                    if (fragmentContainer != null) {
                        intent.putExtra("CALLER_ACTIVITY", 27);
                    } else {
                        intent.putExtra("CALLER_ACTIVITY", 1);
                    }
                }

                startActivity(intent);

                finish();
            }
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this, new String[] {getString(R.string.menu_text), getString(R.string.menu_text_4b0), getString(R.string.menu_text_4b1)});
    }

    @Override
    public final void handleBackPress() {
        // Resetting to 0 makes the next opening of the menu start on the first tab.
        selectedMenuIndex = 0;
        finish();
    }

    /**
     * Deletes any earlier zip from two folders, zips the log folder into the XML folder and then
     * shares the zip. With sendEmail it opens a mail chooser with the zip attached. Otherwise it
     * copies the zip to shared storage and reports where it now is. Any failure is shown in a
     * dialog that includes the exception's text.
     */
    public final void exportLogs(boolean sendEmail){
        try {
            // Comprime todos los archivos de log en arhivo zip
            String logDirPath = FileHandler.getInstance().getDir(AppConstants.logDir) + File.separator;
            // A zip named after the app, in the folder FileNames.getParentPath gives for the log
            // folder. It is removed here, and the new zip is written to the XML folder.
            String zipFilePath = FileNames.getParentPath(logDirPath) + getString(R.string.app_name) + ".zip";
            File zf = new File(zipFilePath);
            if(zf.exists())
                zf.delete();
            zf = new File(FileHandler.getInstance().getXmlDirPath() + getString(R.string.app_name) + ".zip");
            if(zf.exists())
                zf.delete();
            File f = new File(logDirPath);
            // listFiles returns null when the path is not a readable folder. The guard keeps the
            // debug count from failing in that case.
            if(f.listFiles()!=null && Objects.requireNonNull(f.listFiles()).length > 0)
                ActivityBoxHelper.logDebug("Activity_Menu", "Log directory contains " + Objects.requireNonNull(f.listFiles()).length + " files");
            ToolbarBehavior.zipFolder(logDirPath, zf.getAbsolutePath());

            if(sendEmail) {
                // FileProvider needs a provider registered under this exact authority, the package
                // name plus ".provider". Otherwise getUriForFile throws, and the catch below shows
                // the error.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", zf);

                EmailComposer e = new EmailComposer(this, 11);
                Intent intent = (Intent) e.intent;
                e.streams = null;
                if (uri != null) {
                    ArrayList streams = new ArrayList<>();
                    e.streams = streams;
                    streams.add(uri);
                }
                e.setSubject(getString(R.string.app_name) + ".zip");

                intent.putExtra("android.intent.extra.TEXT", (CharSequence) "");
                String[] to = {getString(R.string.menu_text_587)};
                if (e.toAddresses != null)
                    e.toAddresses = null;
                // The recipient comes from a string resource and is set on the intent itself.
                intent.putExtra("android.intent.extra.EMAIL", to);

                intent.setType("application/zip");

                // Request code 4034 is not 121, so when the chooser returns, onActivityResult
                // restores the views and then closes the menu through handleBackPress.
                this.startActivityForResult(
                        Intent.createChooser(
                                e.buildIntent(),
                                (CharSequence) e.chooserTitle
                        ),
                        4034
                );
            } else {
                FileHandler.getInstance();
                // On success the message names the export folder. Otherwise it names the folder
                // where the zip was written.
                if (FileHandler.copyToShared(zf))
                    DialogHelper.showMessage(this, getString(R.string.menu_message_513, zf.getName(), WorkoutExportTask.getExportFolderName(this)));
                else
                    DialogHelper.showMessage(this, getString(R.string.menu_message_513, zf.getName(), zf.getParent()));
            }
        }
        catch(Exception e){
            DialogHelper.showMessage(this, getString(R.string.main_error_dialog)+ e);
        }
    }
}
