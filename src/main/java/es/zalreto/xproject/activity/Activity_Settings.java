/*
 * Edits the rider's profile and the app settings on one screen. onCreate binds every input view,
 * gets a SettingsViewModel that holds the user and settings objects being edited, and calls
 * loadSettings to copy their values into the fields and radio groups. The save menu action runs
 * saveSettings. It parses and range-checks the fields, writes them back into the view model,
 * persists them through PreferencesHelper and DatabaseHandler, refreshes zone thresholds and
 * notifies observers. Linking Strava or Intervals.icu first asks for notification permission on
 * newer Android, and onRequestPermissionsResult resumes that flow by opening the OAuth page in a
 * browser. onActivityResult handles returns from the document picker, the sync confirmations and
 * Google sign-in.
 */
package es.zalreto.xproject.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.teldarix.stravazpot.authenticaton.api.ApprovalPrompt;
import com.teldarix.stravazpot.authenticaton.ui.StravaLogin;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.LanguageHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.CompleteListener;
import unnamed.ActivityBoxHelper;
import unnamed.AuthHelper;
import unnamed.DatabaseHandler;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.DriveBackupHelper;
import unnamed.DriveTask;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;

import unnamed.LanguageAdapter;
import unnamed.LanguageSpinnerListener;
import unnamed.ToastHelper;
import unnamed.SettingsDialogClickListener;
import unnamed.SettingsObserver;
import unnamed.SettingsViewModel;
import unnamed.SimulationSeekBarListener;
import unnamed.StringUtils;
import unnamed.SyncManager;
import unnamed.TaskResultHandler2;
import unnamed.WorkoutUtils;
import unnamed.NumberFormats;
import unnamed.DeleteWorkoutsTask;
import unnamed.FileHandler;
import unnamed.SettingsClickListener;

/**
 * A settings screen built on BaseActivity, whose inherited preferences object supplies stored
 * values here. Its own onClick handles only the plan date field. Other taps go through the menu
 * handler or through listener objects built with this activity as their first argument.
 */
public class Activity_Settings extends BaseActivity implements View.OnClickListener {

    public EditText ageField;
    public EditText criticalPowerField;


    public EditText ftpField;
    public EditText ftpRunField;

    public EditText hrThresholdField;
    public EditText heightField;
    public EditText hrRunThresholdField;


    public RadioGroup logGroup;

    public EditText nameField;

    public RadioGroup sexGroup;
    public RadioGroup smartTargetGroup;
    public RadioGroup s4pGroup;

    public RadioGroup trainerErgGroup;

    public RadioGroup trainingHeartRateGroup;
    public EditText weightField;

    public EditText wheelCircumferenceField;
    public EditText paceSwimmField;
    public RadioGroup workoutFieldsGroup;
    public RadioGroup alarmGroup;
    public RadioGroup hrvGroup;
    public RadioGroup workoutServiceGroup;
    public RadioGroup driveSyncGroup;
    public RadioGroup powerMatchGroup;
    public RadioGroup uploadAutoGroup;
    public RadioGroup autopauseGroup;
    public RadioGroup workoutGpsGroup;


    public EditText hrMaxField;

    public EditText offsetErgField;

    public EditText powerAverageField;
    public RadioGroup hideInfoGroup;
    public RadioGroup themeGroup;
    public SeekBar simulationSeekBar;


    public RadioGroup pipGroup;

    public EditText offsetGradientField;

    public EditText wbalTauField;
    public EditText wbalPrimeField;


    public TextView planNameView;
    public EditText planDateField;
    public EditText documentsPickedField;
    public MenuItem clearWorkoutsItem;
    /**
     * Holds the user and settings being edited. It is fetched under the library's default key, so
     * recreate() hands back the same instance. loadSettings then reuses those objects instead of
     * reloading from preferences.
     */
    public SettingsViewModel viewModel;

    public static final int DEFAULT_FLAG = 0;


    /**
     * Passes six help pages. Three of them join two strings, and one of those joins puts a blank
     * line between its parts.
     */
    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this,
                new String[]{getString(R.string.settings_text_451), getString(R.string.settings_text_454),
                getString(R.string.settings_text_455) + "\n\n" + getString(R.string.settings_text_456), getString(R.string.settings_text_457) + getString(R.string.settings_text_45b),
                getString(R.string.settings_text_452), getString(R.string.settings_text_453) + getString(R.string.settings_text_45a)});
    }


    /**
     * Opens Activity_Plumbing with the caller tagged as 6, then finishes this screen. The view
     * argument may be null, because onOptionsItemSelected calls this with null.
     */
    public void advanced(View view) {
        ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.main_toast);

        Intent intent = new Intent(Activity_Settings.this, Activity_Plumbing.class);
        intent.putExtra("CALLER_ACTIVITY", 6);
        startActivity(intent);

        Activity_Settings.this.finish();
    }


    /**
     * Runs a DriveTask bound to this activity with an empty argument array.
     */
    public void connectToGarmin(View view) {
        new DriveTask(this).execute(new String[0]);
    }


    /**
     * On Android 13 and above, if POST_NOTIFICATIONS is not granted, this logs a warning, requests
     * the permission under code 9389 and stops there. onRequestPermissionsResult then opens the
     * login. On older versions, or when the permission is already granted, the login opens at
     * once.
     */
    public void connectToIntervals(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityBoxHelper.logWarning("Activity_Settings", "missing POST_NOTIFICATIONS");
            // The ArraySet is turned into the String array that requestPermissions takes.
            ArraySet<String> permissions = new ArraySet<>();
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 9389);
        } else {
            this.openIntervalsLogin();
        }


    }


    /**
     * Same flow as connectToIntervals, but under request code 9387. onRequestPermissionsResult
     * uses that code to pick openStravaLogin.
     */
    public void connectToStrava(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityBoxHelper.logWarning("Activity_Settings", "missing POST_NOTIFICATIONS");
            ArraySet<String> permissions = new ArraySet<>();
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 9387);
        } else {
            this.openStravaLogin();
        }


    }

    /**
     * Back is routed to BaseActivity's navigateBack with false.
     */
    @Override
    public final void handleBackPress() {
        navigateBack(false);
    }


    /**
     * Tests each known request code in turn. The codes are distinct, so at most one branch does
     * work. Any Throwable, including one from the Google sign-in conversion, is reported to
     * ErrorReporter2 and does not propagate.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Document-tree pick: the shown folder name is refreshed from SAFHelper only when the
            // result is OK with data. A cancel leaves the old name.
            if (requestCode == 5523) {
                if (resultCode == RESULT_OK && data != null) {
                    documentsPickedField.setText(SAFHelper.getInstance().getDocumentsPickedName(Activity_Settings.this));
                }
            }
            // The Strava confirmation needs non-null data. The Intervals.icu and Nightscout
            // branches below check only RESULT_OK.
            if (requestCode == 9987) {
                if (resultCode == RESULT_OK && data != null) {
                    // The confirm dialog's button is handled by SettingsDialogClickListener case
                    // 0. The Intervals.icu branch uses case 1.
                    DialogHelper.showConfirmDialog(this, getString(R.string.has_enabled_sync_with, "Strava"),
                            new SettingsDialogClickListener(this, 0), null);

                }
            }
            if (requestCode == 9989) {
                if (resultCode == RESULT_OK) {
                    DialogHelper.showConfirmDialog(this, getString(R.string.has_enabled_sync_with, "Intervals.icu"),
                            new SettingsDialogClickListener(this, 1), null);
                }
            }
            if (requestCode == 9988) {
                if (resultCode == RESULT_OK) {
                    DialogHelper.showMessage(this, getString(R.string.nightscout_is_active));
                }
            }

            // Google sign-in: the result is wrapped in a finished Task, holding the account on
            // success or failing with an exception built from the status. One listener chain then
            // serves both outcomes.
            if (requestCode == 33) {
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                Status status = signInResult.getStatus();
                GoogleSignInAccount account;
                Task<GoogleSignInAccount> task;
                // A successful status with a null account counts as a failure here.
                if (status.isSuccess() && (account = signInResult.getSignInAccount()) != null) {
                    task = Tasks.forResult(account);
                } else {
                    task = Tasks.forException(ApiExceptionUtil.fromStatus(status));
                }
                // TaskResultHandler2 case 4 runs only when the Task holds an account.
                // CompleteListener case 0 runs on either outcome.
                task.addOnSuccessListener(new TaskResultHandler2(this, 4))
                        .addOnCompleteListener(new CompleteListener(0));


            }
        } catch (Throwable e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the plan date field reaches this branch. loadSettings attaches this listener to it
        // only for plans that are not the Intervals.icu plan file.
        if (v.getId() == R.id.plan_date) {
            DialogHelper.showDatePicker(Activity_Settings.this, (EditText) findViewById(R.id.plan_date));
        }
    }

    /**
     * The order of steps matters. Every view used by loadSettings and saveSettings is assigned
     * before loadSettings fills them. Any exception during setup is shown in a dialog with its
     * text instead of crashing the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.settings_name);

        try {
            // Builds a ViewModelProvider from this activity's store, default factory and creation
            // extras. It then asks for SettingsViewModel under the key the library uses by
            // default, the DefaultKey prefix plus the qualified class name. This matches the usual
            // ViewModelProvider(this).get call, and the instance outlives configuration changes.
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            CreationExtras defaultCreationExtras = getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNull(store, "store");
            Intrinsics.checkNotNull(factory, "factory");
            Intrinsics.checkNotNull(defaultCreationExtras, "defaultCreationExtras");
            ViewModelProvider viewModelProvider$settingsViewModel = new ViewModelProvider(store, factory, defaultCreationExtras);
            KClass kClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
            String canonicalName = kClass.getQualifiedName();
            // Local and anonymous classes have no qualified name, so no stable key could be built
            // for them.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.viewModel = (SettingsViewModel) viewModelProvider$settingsViewModel.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, kClass);
        /* Settings elements */
            AuthHelper.checkUserActive(this);


            this.simulationSeekBar = findViewById(R.id.simulation_seek_bar);


            this.weightField = findViewById(R.id.weight);
            this.ageField = findViewById(R.id.age);
            this.ftpField = findViewById(R.id.ftp);
            this.offsetErgField = findViewById(R.id.offset_erg);
            this.offsetGradientField = findViewById(R.id.offset_gradient);
            this.heightField = findViewById(R.id.height);
            this.hrMaxField = findViewById(R.id.hr_max);
            this.wbalTauField = findViewById(R.id.wbal_tau);
            this.wbalPrimeField = findViewById(R.id.wbal_prime);
            this.hrThresholdField = findViewById(R.id.hr_threshold);
            this.hrRunThresholdField = findViewById(R.id.hr_run_threshold);
            this.ftpRunField = findViewById(R.id.ftp_run);
            this.paceSwimmField = findViewById(R.id.pace_swimm);
            this.criticalPowerField = findViewById(R.id.critical_power);
            this.wheelCircumferenceField = findViewById(R.id.wheel_circumference);
            this.powerAverageField = findViewById(R.id.power_average);
            this.nameField = findViewById(R.id.name);

            this.planNameView = findViewById(R.id.plan_name);
            // Taps on the plan name go to SettingsClickListener case 0. The document folder field
            // below uses case 1.
            this.planNameView.setOnClickListener(new SettingsClickListener(this, 0));
            this.planDateField = findViewById(R.id.plan_date);
            this.workoutFieldsGroup = findViewById(R.id.workoutFieldsGroup);
            this.workoutServiceGroup = findViewById(R.id.workout_service_group);
            this.driveSyncGroup = findViewById(R.id.drive_sync_group);
            this.uploadAutoGroup = findViewById(R.id.upload_auto_group);
            this.sexGroup = findViewById(R.id.sex_group);
            this.logGroup = findViewById(R.id.log_group);
            this.smartTargetGroup = findViewById(R.id.smart_target_group);
            this.trainerErgGroup = findViewById(R.id.trainer_erg_group);
            this.alarmGroup = findViewById(R.id.alarm_group);
            this.hrvGroup = findViewById(R.id.hrv_group);
            this.autopauseGroup = findViewById(R.id.autopause_group);
            this.powerMatchGroup = findViewById(R.id.power_match_group);
            this.trainingHeartRateGroup = findViewById(R.id.training_heart_rate);
            this.hideInfoGroup = findViewById(R.id.hide_info);
            this.themeGroup = findViewById(R.id.theme_group);
            this.pipGroup = findViewById(R.id.pip_group);
            this.s4pGroup = findViewById(R.id.s4p_group);
            this.workoutGpsGroup = findViewById(R.id.workout_gps_group);
            this.documentsPickedField = findViewById(R.id.documents_picked_name);
            this.documentsPickedField.setOnClickListener(new SettingsClickListener(this, 1));
            // With SAF disabled, the folder field is greyed out and shows the app name instead of
            // a picked folder.
            if (SAFHelper.getInstance().SAFDisabled()) {
                this.documentsPickedField.setEnabled(false);
                this.documentsPickedField.setText(getString(R.string.app_name));
            } else {
                this.documentsPickedField.setText(SAFHelper.getInstance().getDocumentsPickedName(Activity_Settings.this));
            }

            NavigationBarView bottomNavigationView = findViewById(R.id.bottom_navigation);
            // Marks the settings entry as current before the selection listener is attached.
            bottomNavigationView.setSelectedItemId(R.id.action_settings);
            // The bar holds the toolbar menu's items, so their handling is the toolbar's.
            bottomNavigationView.setOnItemSelectedListener(this::onOptionsItemSelected);
            // The clear-database entry is visible only while the workouts database is flagged
            // obsolete. onCreateOptionsMenu applies the same rule to the toolbar copy.
            bottomNavigationView.getMenu().findItem(R.id.menu_clear_wokults_database).setVisible(this.preferences.isWorkoutsDatabaseObsolete());


            TextView textVersion = findViewById(R.id.version);
            textVersion.setText(getString(R.string.app_name) + " play 2.851.2025122201");

            try {
                // Sets the adapter, then the current position, then the listener. If building the
                // language list throws, the rest of onCreate still runs.
                ArrayList<LanguageHelper.Language> supportedLanguages = LanguageHelper.getInstance().getSupportedLanguages();
                Spinner languageSpinner = findViewById(R.id.language_spinner);
                LanguageAdapter adapter = new LanguageAdapter(this, supportedLanguages);
                languageSpinner.setAdapter(adapter);
                languageSpinner.setSelection(LanguageHelper.getInstance().getSelectedPosition());
                languageSpinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));
            } catch (Exception e) {
                // Language selector won't be available
            }

            // The fields are filled before the drawer, the review prompt and the ads are set up.
            // The banner is skipped for premium users, but showPremiumAd(6) is called whatever the
            // premium state.
            this.loadSettings();
            WorkoutUtils.create(this).showLoadingOnUiThread();
            initDrawer();
            setupReviewPrompt();
            if (!preferences.isPremium()) {
                initAdBanner();
            }
            showPremiumAd(6);

        } catch (Exception e) {
            DialogHelper.showMessage(Activity_Settings.this, getString(R.string.an_error_occurred) + e);
        }

    }

    /**
     * Keeps the clear-database item for onOptionsItemSelected and hides it unless the workouts
     * database is obsolete. If the lookup fails, the error is reported and the menu is still
     * shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple, menu);
        try {
            this.clearWorkoutsItem = menu.findItem(R.id.menu_clear_wokults_database);
            if (!this.preferences.isWorkoutsDatabaseObsolete()) {
                this.clearWorkoutsItem.setVisible(false);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        return true;
    }


    /**
     * Serves both the toolbar menu and the bottom navigation bar, which forwards its selections
     * here. Every case falls through to super, and its return value is passed back.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.main_toast);
        switch (item.getItemId()) {
            // The entry is hidden in both menus before DeleteWorkoutsTask starts, so a second tap
            // is not offered while it runs.
            case R.id.menu_clear_wokults_database:
                this.clearWorkoutsItem.setVisible(false);
                ((NavigationBarView) findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.menu_clear_wokults_database).setVisible(false);
                DialogHelper.showMessage(this, getString(R.string.please_wait_a_moment));
                String workoutsPath = FileHandler.getInstance().getUserVinDirPath();
                new DeleteWorkoutsTask().execute(new String[0]);
                break;
            case R.id.menu_plumbing:
                this.advanced(null);
                break;
            case R.id.menu_save:
                // Only a successful save shows the saved message and sets Vin.resumeReady. A
                // failed save has already shown its own alert.
                if (this.saveSettings()) {
                    DialogHelper.showMessage(this, getString(R.string.premium_user_data_saved));
                    Vin.resumeReady = true;
                }
                break;
            case R.id.return_menu:

                ToastHelper.getInstance().showToast(getApplicationContext(), R.raw.main_toast);
                // Returns to MainActivity with a fixed set of intent flags and finishes this
                // screen.
                intent = new Intent(Activity_Settings.this, MainActivity.class);
                intent.addFlags(335577088);
                startActivity(intent);
                Activity_Settings.this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Handles only the two notification requests: 9387 from connectToStrava and 9389 from
     * connectToIntervals. Codes not handled here only reach super.
     */
    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9387 || requestCode == 9389) {
            boolean denied = false;
            // One non-granted entry is enough to mark the request denied. With empty arrays the
            // loop does not run, denied stays false, and the login opens.
            for (int index = 0; index < permissions.length; ++index)
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                }
            if (denied) {
                // Some required permissions were denied: show a warning
                if (requestCode == 9387) {
                    DialogHelper.showWarningDialog(this, getString(R.string.required_permissions_blocked),
                            new SettingsDialogClickListener(this, 2));
                } else {
                    DialogHelper.showWarningDialog(this, getString(R.string.required_permissions_blocked),
                            new SettingsDialogClickListener(this, 3));
                }
            } else {
                // Required permissions are granted
                if (requestCode == 9387) {
                    openStravaLogin();
                } else {
                    openIntervalsLogin();
                }
            }
        }
    }


    /**
     * Builds the Intervals.icu OAuth authorize URL from these parts: the client id, the current
     * user's uid as state when one exists, the scope list, and the URL-encoded redirect.
     */
    public final void openIntervalsLogin() {
        int clientId = Integer.parseInt("0");
        String uid = AuthHelper.getCurrentUserUid();
        Intent intent = new Intent(this, Activity_IntervalsLogin.class);
        // With uid abc the query gains &state=abc right after the client id. With a null uid that
        // part is an empty string and state is left out.
        String loginURL = "https://intervals.icu/oauth/authorize" + "?client_id=" + clientId
                + (uid != null ? StringUtils.concat("&state=", uid) : "")
                + "&scope=" + "ACTIVITY:WRITE,LIBRARY:WRITE,CALENDAR:WRITE,SETTINGS:READ,WELLNESS:READ";
        try {
            String encodedRedirectUrl = URLEncoder.encode("https://sync-server.example/api/intervals/intervals_confirm", "UTF-8");
            loginURL += "&redirect_uri=" + encodedRedirectUrl;
        } catch (UnsupportedEncodingException e) {
            loginURL += StringUtils.concat("&redirect_uri=", "https://sync-server.example/api/intervals/intervals_confirm");
        }

        // The Activity_IntervalsLogin intent only carries the URL and the redirect as extras. The
        // URL is read back from it, and an ACTION_VIEW intent opens the page in a browser.
        intent.putExtra("Activity_IntervalsLogin.EXTRA_LOGIN_URL", loginURL);
        intent.putExtra("Activity_IntervalsLogin.EXTRA_REDIRECT_URL",
                "https://sync-server.example/api/intervals/intervals_confirm");
        String loginUrlExtra = intent.getStringExtra("Activity_IntervalsLogin.EXTRA_LOGIN_URL");
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(loginUrlExtra));
        this.startActivity(browserIntent);
    }


    /**
     * Sets up a StravaLogin builder: a redirect path that ends in the current user's uid, an
     * automatic approval prompt, and the activity read/write scopes. It takes only the login URL
     * from the intent the builder creates and opens that URL with ACTION_VIEW. A missing browser
     * gets its own message. Any other exception is reported and shown with its text.
     */
    public final void openStravaLogin() {
        try {
            StravaLogin loginBuilder = new StravaLogin(this);
            loginBuilder.clientId = Integer.parseInt("0");
            loginBuilder.redirectUri = "https://sync-server.example/api/strava/strava_confirm/" + AuthHelper.getCurrentUserUid();
            loginBuilder.approvalPrompt = ApprovalPrompt.AUTO;
            loginBuilder.accessScope = "activity:write,activity:read,activity:read_all";
            String loginUrl = loginBuilder.createLoginIntent().getStringExtra("Activity_StravaLogin.EXTRA_LOGIN_URL");
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(loginUrl));
            this.startActivity(browserIntent);
        } catch (ActivityNotFoundException notFoundException) {
            ErrorReporter2.getInstance().report(notFoundException);
            DialogHelper.showMessage(this, "Browser application not found in your system");
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            DialogHelper.showMessage(this, this.getString(R.string.an_error_occurred) + e);
        }
    }


    /**
     * Returns true only after every check passes and everything is persisted. Checks run in a
     * fixed order, and the first failure shows one alert, so the user sees one problem at a time.
     * A failure sets valid to false, and control drops to the final return false. Exceptions are
     * shown, reported, and also give false.
     */
    public final boolean saveSettings() {
        try {

            // The theme is captured before any setter runs, so a change can be spotted after
            // saving.
            final int theme = this.viewModel.settings.getTheme();

            boolean valid = true;

            // Both offsets must lie within -50 to 50 inclusive. For example, 50 passes, while 51
            // or -51 is rejected before any other field is read.
            int offsetErg = NumberFormats.parseInt(this.offsetErgField.getText().toString(), 0);
            int offsetGradient = NumberFormats.parseInt(this.offsetGradientField.getText().toString(), 0);
            if (offsetErg < -50 || offsetErg > 50) {
                DialogHelper.showAlert(this, getString(R.string.offset_out_of_range));
                return false;
            } else if (offsetGradient < -50 || offsetGradient > 50) {
                DialogHelper.showAlert(this, getString(R.string.offset_out_of_range));
                return false;
            }

            int ftp = NumberFormats.parseInt(this.ftpField.getText().toString(), 0);
            int age = NumberFormats.parseInt(this.ageField.getText().toString(), 0);
            int height = NumberFormats.parseInt(this.heightField.getText().toString(), 0);
            float weight = NumberFormats.parseFloat(this.weightField.getText().toString());
            int hrThreshold = NumberFormats.parseInt(this.hrThresholdField.getText().toString(), 0);
            int hrMax = NumberFormats.parseInt(this.hrMaxField.getText().toString(), 0);
            int wbalPrime = NumberFormats.parseInt(this.wbalPrimeField.getText().toString(), 0);
            int wbalTau = NumberFormats.parseInt(this.wbalTauField.getText().toString(), 0);
            // These parseInt calls get non-zero second arguments. Critical power and swim pace get
            // their stored values. Run FTP and run HR threshold get the cycling values just
            // parsed.
            int criticalPower = NumberFormats.parseInt(this.criticalPowerField.getText().toString(), PreferencesHelper.getInstance().getCriticalPower());
            float wheelCircumference = NumberFormats.parseFloat(this.wheelCircumferenceField.getText().toString());
            int powerAverage = NumberFormats.parseInt(this.powerAverageField.getText().toString(), 0);
            int hrRunThreshold = NumberFormats.parseInt(this.hrRunThresholdField.getText().toString(), hrThreshold);
            int ftpRun = NumberFormats.parseInt(this.ftpRunField.getText().toString(), ftp);
            int paceSwimm = NumberFormats.parseInt(this.paceSwimmField.getText().toString(), PreferencesHelper.getInstance().getPaceSwimm());

            // The name must be non-empty and must not be Vin in any letter case.
            if (TextUtils.isEmpty(nameField.getText().toString()) || "Vin".equalsIgnoreCase(nameField.getText().toString())) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.name_not_empty_or_default));
            } else if (ftp < 34 || ftp > 701) {
                valid = false;
                DialogHelper.showAlert(this, String.format(getString(R.string.ftp_out_of_range), 34, 701));
            } else if (ftpRun < 34 || ftpRun > 701) {
                valid = false;
                DialogHelper.showAlert(this, String.format(getString(R.string.ftp_out_of_range), 34, 701));
            } else if (paceSwimm < 15 || paceSwimm > 150) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.pace_swimmm_out_of_range, 15, 150));
            } else if (hrMax == 0) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.hr_max_out_range));
            } else if (hrThreshold >= hrMax * .96) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.hr_threshold_operational_range));
            } else if (hrThreshold < hrMax * .77) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.hr_threshold_operational_range));
            } else if (hrRunThreshold >= hrMax * .96) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.hr_threshold_operational_range));
            } else if (hrRunThreshold < hrMax * .77) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.hr_threshold_operational_range));
            } else if (weight < 30 || weight > 150) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.weight_out_of_range));
            } else if (height < 80 || height > 240) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.height_out_of_range));
            } else if (age < 10 || age > 99) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.age_out_of_range));
            } else if (wheelCircumference < .1 || wheelCircumference > 10) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.wheel_circumferencer_out_range));

            } else if (powerAverage == 0) {
                valid = false;
                DialogHelper.showAlert(this, getString(R.string.power_average_out_of_range));
            } else {
                // Drive sync needs Drive scopes already granted. Without them, a Google sign-in
                // starts when Play services are available and the user is told. The radio is reset
                // to no and the save is abandoned with false, so nothing is persisted this time.
                if (this.driveSyncGroup.getCheckedRadioButtonId() == R.id.drive_sync_yes) {
                    if (!DriveBackupHelper.hasDriveScopes(this)) {
                        if (Vin.playServicesAvailable) {
                            AuthHelper.startGoogleSignIn(this, true);
                        }
                        DialogHelper.showMessage(this,
                                "Google Drive:  " + getString(R.string.something_went_wrong_or_cancelled));
                        ((RadioButton) this.findViewById(R.id.drive_sync_no)).setChecked(true);
                        valid = false;
                        return valid;
                    }
                }
            }

            if (valid) {

                // Drive sync is stored as true only when the yes radio is checked.
                if (this.driveSyncGroup.getCheckedRadioButtonId() == R.id.drive_sync_yes) {
                    this.viewModel.settings.setDriveSync(this.driveSyncGroup.getCheckedRadioButtonId() == R.id.drive_sync_yes);
                } else {
                    this.viewModel.settings.setDriveSync(false);
                }
                this.viewModel.user.setAge(age);
                this.viewModel.user.setHeight(height);
                this.viewModel.user.setWeight(weight);
                this.viewModel.user.setHrMax(hrMax);
                this.viewModel.user.setHrThreshold(hrThreshold);
                this.viewModel.user.setWbalPrime(wbalPrime);
                this.viewModel.user.setWbalTau(wbalTau);
                this.viewModel.user.setCriticalPower(criticalPower);
                this.viewModel.user.setName(this.nameField.getText().toString());
                this.viewModel.user.setDirty(true);
                this.viewModel.user.setHrRunThreshold(hrRunThreshold);
                this.viewModel.user.setFtpRun(ftpRun);
                this.viewModel.user.setPaceSwimm(paceSwimm);
                this.viewModel.settings.setWheelCircunference(wheelCircumference);
                this.viewModel.settings.setOffsetErg(offsetErg);
                this.viewModel.settings.setOffsetGradient(offsetGradient);
                this.viewModel.settings.setPowerAverage(powerAverage);
                this.viewModel.settings.setSmartTarget(this.smartTargetGroup.getCheckedRadioButtonId() == R.id.yes_smart_target);
                // The logging choice takes effect at once: besides storing the flag, the
                // application's log is opened or closed.
                if (this.logGroup.getCheckedRadioButtonId() == R.id.yes_log) {
                    this.viewModel.settings.setLog(true);
                    ((Vin) this.getApplication()).openLog();
                } else {
                    this.viewModel.settings.setLog(false);
                    ((Vin) this.getApplication()).closeLog();
                }

                // Any selection other than male is stored as Female.
                if (this.sexGroup.getCheckedRadioButtonId() == R.id.male) {
                    this.viewModel.user.setSex("Male");
                } else {
                    this.viewModel.user.setSex("Female");
                }
                // If no workout-fields radio is checked, setWorkoutFields is not called and the
                // earlier value stays.
                if (this.workoutFieldsGroup.getCheckedRadioButtonId() == R.id.full) {
                    this.viewModel.settings.setWorkoutFields("Full");
                } else {
                    if (this.workoutFieldsGroup.getCheckedRadioButtonId() == R.id.minimal) {
                        this.viewModel.settings.setWorkoutFields("Minimal");
                    } else if (this.workoutFieldsGroup.getCheckedRadioButtonId() == R.id.tv) {
                        this.viewModel.settings.setWorkoutFields("Tv");
                    }
                }

                // Stored inverted: any selection other than ERG mode counts as ERG off.
                this.viewModel.settings.setTrainerErgOff(trainerErgGroup.getCheckedRadioButtonId() != R.id.trainer_erg_mode);


                this.viewModel.settings.setTrainingSystemHeartRate(
                        this.trainingHeartRateGroup.getCheckedRadioButtonId() == R.id.training_heart_max_rate);
                this.viewModel.settings.setHideInfo(
                        this.hideInfoGroup.getCheckedRadioButtonId() == R.id.hide_info_yes);
                // The dark radio maps to DarkTheme and anything else to LightTheme. The end of
                // this method compares the result with the captured theme.
                if (this.themeGroup.getCheckedRadioButtonId() == R.id.theme_dark) {
                    this.viewModel.settings.setTheme(R.style.DarkTheme);
                } else {
                    this.viewModel.settings.setTheme(R.style.LightTheme);
                }

                this.viewModel.settings.setPipMode(
                        this.pipGroup.getCheckedRadioButtonId() == R.id.pip_yes);


                this.viewModel.settings.setWorkoutGps(this.workoutGpsGroup.getCheckedRadioButtonId() == R.id.workout_gps_yes);
                this.viewModel.settings.setS4p(this.s4pGroup.getCheckedRadioButtonId() == R.id.s4p_yes);
                this.viewModel.settings.setUploadAuto(this.uploadAutoGroup.getCheckedRadioButtonId() == R.id.upload_auto_yes);
                this.viewModel.settings.setAutopause(this.autopauseGroup.getCheckedRadioButtonId() == R.id.autopause_yes);
                this.viewModel.settings.setPowerMatch(this.powerMatchGroup.getCheckedRadioButtonId() == R.id.power_match_yes);
                this.viewModel.settings.setAlarm(this.alarmGroup.getCheckedRadioButtonId() == R.id.alarm_yes);
                this.viewModel.settings.setHrv(this.hrvGroup.getCheckedRadioButtonId() == R.id.hrv_yes);

                this.viewModel.settings.setWorkoutAsService(this.workoutServiceGroup.getCheckedRadioButtonId() == R.id.workout_service_yes);


                // FTP is written only when it differs from the stored value. Then the plan-change
                // time is stamped and an FTP history entry is added at the current time. Saving an
                // unchanged FTP adds no history.
                if (this.viewModel.user.getFtp() != ftp) {
                    this.viewModel.user.setFtp(ftp);
                    this.viewModel.settings.setLatestPlanChange(Calendar.getInstance().getTimeInMillis());
                    FtpHistoryBeanBox.addToHistory(ftp, this.preferences.getUser().getWeight(), Calendar.getInstance().getTimeInMillis());
                }


                // Parsed with the same dd/MM/yy pattern that loadSettings formats with, so the two
                // must stay in step.
                final Calendar calendar = DateUtils.parseDate(this.planDateField.getText().toString(), "dd/MM/yy");

                this.viewModel.settings.setPlanDate(calendar.getTimeInMillis());


                // Persistence order: preferences first, then the workout diet copied from the user
                // diet, then the zone refreshes, and finally the database write of the user.
                PreferencesHelper.getInstance().setUpdatePreferences(this.viewModel.user, this.viewModel.settings);
                PreferencesHelper.getInstance().setWorkoutDiet(PreferencesHelper.getInstance().getUserDiet());
                // The zones follow the saved FTP and HR threshold at once.
                FavoritesHelper.getInstance().refreshHrThresholds();
                FavoritesHelper.getInstance().refreshPowerThresholds();
                FavoritesHelper.getInstance().refreshPowerRunThresholds();
                // The user is written to the database after the zones are refreshed, with the
                // updated objects.
                DatabaseHandler.getInstance().writeUser();

                //check theme and recreate if changed
                if (this.viewModel.settings.getTheme() != theme) {
                    // recreate() rebuilds the screen in the new theme. The view model instance is
                    // kept, so the rebuilt screen shows the values just saved. Vin.restartNeeded
                    // is left set for code outside this screen.
                    Activity_Settings.this.recreate();
                    Vin.restartNeeded = true;
                }

                // The storage permission query runs after every valid save, with null as its
                // second argument.
                SAFHelper.getInstance().queryAndroid10FilesStoragePermission(this, null);

                // warn when W' balance or critical power values look implausible
                if (!(wbalPrime < 60000 && wbalPrime > 7500 && wbalTau > 100 && wbalTau < 750
                        && criticalPower > 0 && criticalPower < ftp * 1.1F)) {
                    // Example: with FTP 250, critical power must be 1 to 274, under 275. With
                    // prime 20000 and tau 300, a critical power of 280 brings up this message. It
                    // is only a warning, since everything is already saved and true is still
                    // returned.
                    DialogHelper.showMessages(this, new String[]{getString(R.string.settings_text)});
                }

                // Observers are notified and settings synced only after all the writes above.
                SettingsObserver.getInstance().notifyChanged();
                SyncManager.getInstance().syncSettings(this);

                return true;

            }
        } catch (Exception e) {
            DialogHelper.showMessage(Activity_Settings.this, getString(R.string.an_error_occurred) + e);
            ErrorReporter2.getInstance().report(e);
        }
        return false;
    }

    /**
     * Fills every view from the view model. User and settings are read from preferences only when
     * the view model has no user yet, so after recreate the in-memory objects are reused. Missing
     * run and swim values are defaulted in the view model itself before display.
     */
    public final void loadSettings() {
        ActivityBoxHelper.logDebug("Activity_Settings", "setData");

        if (this.viewModel.user == null) {
            this.viewModel.user = this.preferences.getUser();
            this.viewModel.settings = this.viewModel.user.getSettings();
        }
        // Zero means unset. Swim pace becomes 40, run FTP copies FTP, and run HR threshold copies
        // HR threshold. For example, FTP 250 with run FTP 0 shows 250 in both fields.
        if (this.viewModel.user.getPaceSwimm() == 0) {
            this.viewModel.user.setPaceSwimm(40);
        }

        if (this.viewModel.user.getFtpRun() == 0) {
            this.viewModel.user.setFtpRun(this.viewModel.user.getFtp());
        }

        if (this.viewModel.user.getHrRunThreshold() == 0) {
            this.viewModel.user.setHrRunThreshold(this.viewModel.user.getHrThreshold());
        }

        this.planNameView.setText(this.viewModel.settings.getPlanName());
        // A plan from the Intervals.icu plan file keeps its date field disabled. Other plans get
        // the date picker through onClick.
        if ("Intervals.icu.plan.xml".equals(this.viewModel.settings.getPlanFile())) {
            this.planDateField.setEnabled(false);
        } else {
            this.planDateField.setOnClickListener(this);
        }
        this.heightField.setText("" + this.viewModel.user.getHeight());
        this.ageField.setText("" + this.viewModel.user.getAge());

        String email = this.viewModel.user.getGoogleEmail();
        BaseActivity.setTextSafely((TextView) this.findViewById(R.id.google_email), email);

        // With more than one sign-in provider, a second e-mail line is shown. otherEmail stays
        // null when no provider has an address that differs from the Google one, and setTextSafely
        // receives that null.
        if(AuthHelper.hasMultipleProviders()) {
            setVisibilityById(R.id.other_login_email, View.VISIBLE);


            String googleEmail = this.viewModel.user.getGoogleEmail();
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // first linked provider e-mail that differs from the Google one
            String otherEmail = null;
            if (currentUser != null) {
                for (UserInfo userInfo : currentUser.getProviderData()) {
                    if (userInfo.getEmail() != null && !userInfo.getEmail().equals(googleEmail)) {
                        otherEmail = userInfo.getEmail();
                        break;
                    }
                }
            }
            BaseActivity.setTextSafely((TextView) this.findViewById(R.id.other_login_email), otherEmail);


        }else {
            setVisibilityById(R.id.other_login_email, View.GONE);

        }



        this.nameField.setText(this.viewModel.user.getName());
        this.ftpField.setText("" + this.viewModel.user.getFtp());
        this.offsetErgField.setText("" + this.viewModel.settings.getOffsetErg());
        this.offsetGradientField.setText("" + this.viewModel.settings.getOffsetGradient());
        this.hrMaxField.setText("" + this.viewModel.user.getHrMax());
        // W' balance and critical power are read from preferences, not from the view model user
        // that saveSettings writes them to.
        this.wbalTauField.setText("" + this.preferences.getWbalTau());
        this.wbalPrimeField.setText("" + this.preferences.getWbalPrime());
        this.criticalPowerField.setText("" + this.preferences.getCriticalPower());
        wheelCircumferenceField.setText(NumberFormats.formatFloat(this.viewModel.settings.getWheelCircunference().floatValue()));
        this.powerAverageField.setText(NumberFormats.formatInt(this.viewModel.settings.getPowerAverage()));
        this.hrThresholdField.setText("" + this.viewModel.user.getHrThreshold());
        this.hrRunThresholdField.setText("" + this.viewModel.user.getHrRunThreshold());
        this.ftpRunField.setText("" + this.viewModel.user.getFtpRun());
        this.paceSwimmField.setText("" + this.viewModel.user.getPaceSwimm());


        // The theme radio follows preferences. Every other group below follows the view model, and
        // each two-choice group checks one of its two buttons.
        if (R.style.DarkTheme == this.preferences.getTheme()) {
            ((RadioButton) findViewById(R.id.theme_dark)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.theme_light)).setChecked(true);
        }

        // Any stored value other than Male selects the female button.
        if ("Male".equals(this.viewModel.user.getSex())) {
            ((RadioButton) findViewById(R.id.male)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.female)).setChecked(true);
        }
        if (this.viewModel.settings.isLog()) {
            ((RadioButton) findViewById(R.id.yes_log)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.no_log)).setChecked(true);
        }
        if (this.viewModel.settings.isSmartTarget()) {
            ((RadioButton) findViewById(R.id.yes_smart_target)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.no_smart_target)).setChecked(true);
        }

        if (!this.viewModel.settings.isTrainerErgOff()) {
            ((RadioButton) findViewById(R.id.trainer_erg_mode)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.trainer_sim_mode)).setChecked(true);
        }

        if (this.viewModel.settings.isHideInfo()) {
            ((RadioButton) findViewById(R.id.hide_info_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.hide_info_no)).setChecked(true);
        }

        if (this.viewModel.settings.isWorkoutAsService()) {
            ((RadioButton) findViewById(R.id.workout_service_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.workout_service_no)).setChecked(true);
        }

        if (this.viewModel.settings.isTrainingSystemHeartRate()) {
            ((RadioButton) findViewById(R.id.training_heart_max_rate)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.training_heart_ftp_rate)).setChecked(true);
        }

        // A stored value other than Full, Minimal or Tv leaves this group with nothing checked.
        if ("Full".equals(this.viewModel.settings.getWorkoutFields())) {
            ((RadioButton) findViewById(R.id.full)).setChecked(true);
        } else {
            if ("Minimal".equals(this.viewModel.settings.getWorkoutFields())) {
                ((RadioButton) findViewById(R.id.minimal)).setChecked(true);
            } else if ("Tv".equals(this.viewModel.settings.getWorkoutFields())) {
                ((RadioButton) findViewById(R.id.tv)).setChecked(true);
            }
        }

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // no picture-in-picture support: disable the yes option and select no
            findViewById(R.id.pip_yes).setEnabled(false);
            ((RadioButton) findViewById(R.id.pip_no)).setChecked(true);
        } else {
            if (this.viewModel.settings.isPipMode()) {
                ((RadioButton) findViewById(R.id.pip_yes)).setChecked(true);
            } else {
                ((RadioButton) findViewById(R.id.pip_no)).setChecked(true);
            }
        }
        // The seek bar position and the label both come from the minimum simulation length, and
        // the label shows it with an m suffix. The listener is handed the label v.
        final TextView v = findViewById(R.id.simulation_length);
        simulationSeekBar.setProgress(this.viewModel.settings.getMinSimulationLength());
        simulationSeekBar.setOnSeekBarChangeListener(new SimulationSeekBarListener(this, v));
        v.setText(this.viewModel.settings.getMinSimulationLength() + " m");

        if (viewModel.settings.isWorkoutGps()) {
            ((RadioButton) findViewById(R.id.workout_gps_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.workout_gps_no)).setChecked(true);
        }

        if (this.viewModel.settings.isS4p()) {
            ((RadioButton) findViewById(R.id.s4p_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.s4p_no)).setChecked(true);
        }

        if (viewModel.settings.isUploadAuto()) {
            ((RadioButton) findViewById(R.id.upload_auto_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.upload_auto_no)).setChecked(true);
        }

        if (viewModel.settings.isAutopause()) {
            ((RadioButton) findViewById(R.id.autopause_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.autopause_no)).setChecked(true);
        }

        if (viewModel.settings.isPowerMatch()) {
            ((RadioButton) findViewById(R.id.power_match_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.power_match_no)).setChecked(true);
        }

        if (viewModel.settings.isAlarm()) {
            ((RadioButton) findViewById(R.id.alarm_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.alarm_no)).setChecked(true);
        }

        if (viewModel.settings.isHrv()) {
            ((RadioButton) findViewById(R.id.hrv_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.hrv_no)).setChecked(true);
        }


        if (viewModel.settings.isDriveSync()) {
            ((RadioButton) findViewById(R.id.drive_sync_yes)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.drive_sync_no)).setChecked(true);
        }


        ActivityBoxHelper.logDebug("Activity_Settings", "mPlanDateText");
        // Formatted with dd/MM/yy, the pattern saveSettings parses back.
        this.planDateField.setText(DateUtils.formatDate(this.viewModel.settings.getPlanDate(), "dd/MM/yy"));

        ActivityBoxHelper.logDebug("Activity_Settings", "mTextWeight");
        // Weight goes through the shared decimalFormat, while most other numbers here are joined
        // to an empty string.
        this.weightField.setText(NumberFormats.decimalFormat.format((double) this.viewModel.user.getWeight()));

        ActivityBoxHelper.logDebug("Activity_Settings", "end");
    }

    /** The settings screen's state, read when offline mode is turned off (CompleteListener case 0). */
    public static int state;
}
