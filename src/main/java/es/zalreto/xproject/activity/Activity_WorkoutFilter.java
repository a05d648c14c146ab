/*
 * Lists workouts in a filterable list and opens the chosen one in the activity that matches its
 * type, or returns it to the caller when the screen is used to customize a plan. onCreate wires up
 * the views and a TrainerdayViewModel that holds the filter text and the time and duration ranges,
 * then starts a FilterTask to fill the shared workouts list. applyFilter narrows that list through
 * ListFilter whenever the favorites or custom flags change. Workouts can also be imported from a
 * picked or received .mrc file: it is copied into the XML directory, parsed, and then confirmed if
 * a workout with the same name already exists.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.adapters.VinLinearLayoutManager;
import es.zalreto.xproject.preferences.BaldomeroHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;

import ir.mahdi.mzip.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActionDispatcher;
import unnamed.CheckedChangeListener;
import unnamed.DeleteConfirmListener2;
import unnamed.ClickHandler;
import unnamed.DialogActionListener;
import unnamed.DialogClickListener;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorLogger;
import unnamed.FileHandler;
import unnamed.FileNames;
import unnamed.FilterCallback;
import unnamed.FilterTask;
import unnamed.ImportWorkoutHandler;
import unnamed.ListFilter;
import unnamed.AuthHelper;
import unnamed.WorkoutFilterClickListener;
import unnamed.MultiplayerCtrl;
import unnamed.WorkoutFilterSeekBarListener;
import unnamed.PlanDay;
import unnamed.ToastHelper;
import unnamed.TrainerdayViewModel;
import unnamed.Workout;
import unnamed.WorkoutList;
import unnamed.WorkoutCategory;
import unnamed.SwitchingTextWatcher;
import unnamed.StorageHelper;
import unnamed.YoutubeVideoUtils;

public class Activity_WorkoutFilter extends BaseActivity {
    /**
     * Import state kept across instances; it is cleared on back press and whenever a picker result
     * arrives.
     */
    public static WorkoutCategory pendingImport = null;
    // The last manual entry (minutes, TSS, comments), kept for the next one.
    public static long workoutMinutes;
    public static int workoutTss;
    public static String workoutComments;
    /**
     * The same list object is handed to the WorkoutList adapter in onCreate, so the list and the
     * adapter start out sharing one list.
     */
    public ArrayList workouts;
    public WorkoutList adapter;
    public RecyclerView workoutList;
    public EditText searchInput;

    /**
     * Holds the filter text sent on with every Intent this screen starts, and the four range
     * values shown by the filter dialog's seek bars.
     */
    public TrainerdayViewModel filterViewModel;
    /**
     * When true, opening a workout hands it back to the caller as a result instead of starting a
     * player.
     */
    public boolean customizePlan;

    @Override
    public final void showHelp() {
        DialogHelper.showHelpDialog(this, new String[]{getString(R.string.workout_filter_text_5b2), getString(R.string.workout_filter_text) + ".\n\n" + getString(R.string.workout_filter_text_466), getString(R.string.workout_filter_text_465)});
    }

    @Override
    public final void onDataLoaded() {
        recreate();
    }

    /**
     * Flips the custom-workouts flag, then re-runs the filter so the indicator views and the list
     * show the new state.
     */
    public void filterWorkoutCustom(View view) {
        ToastHelper.getInstance().showProgress((Context) this, R.raw.main_toast);
        FavoritesHelper.getInstance().changeWorkoutCustom();
        this.applyFilter();
    }

    /**
     * Same as the custom toggle, but for the favorites flag.
     */
    public void filterWorkoutFavorites(View view) {
        ToastHelper.getInstance().showProgress((Context) this, R.raw.main_toast);
        FavoritesHelper.getInstance().changeWorkoutFavorites();
        this.applyFilter();
    }

    @Override
    public void handleBackPress() {
        // Clears any pending import so it does not carry over to a later visit.
        Activity_WorkoutFilter.pendingImport = null;
        this.navigateBack(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result for request code 223 is handled. The name must end in .mrc, compared
        // case-insensitively. The MIME type may be empty or must be in the handler's XML type
        // list.
        if (requestCode == 223 && resultCode == RESULT_OK) {
            Activity_WorkoutFilter.pendingImport = null;
            if (data != null) {
                Uri uri = data.getData();
                try {
                    String fileName = FileHandler.getInstance().getFileName(uri);
                    String type = FileHandler.getInstance().getMimeType(uri);
                    if (!fileName.toLowerCase().endsWith(".mrc")) {
                        DialogHelper.showError((Context) this, this.getString(R.string.workout_filter_error_485));
                    } else {
                        FileHandler fileHandler = FileHandler.getInstance();
                        boolean valid = TextUtils.isEmpty(type) || ((ArrayList) fileHandler.xmlMimeTypes).contains(type);

                        if (!valid) {
                            DialogHelper.showError((Context) this, this.getString(R.string.workout_filter_error_486));
                        } else {
                            this.importWorkout(uri, fileName);
                        }
                    }
                } catch (Exception e) {
                    // Any failure from the name or type lookup, or from the import, is shown as an
                    // error with the exception text added.
                    DialogHelper.showError(this, this.getString(R.string.main_error_dialog) + e);
                }
            }
        }
    }

    /**
     * Decides what to open from the workout's type flags. The checks run in order, so the first
     * matching flag wins.
     */
    public void openWorkout(final Workout workout) {
        ToastHelper.getInstance().showProgress(this.getApplicationContext(), R.raw.main_toast);
        Intent intent;


        // In plan-customizing mode the Intent is a result, not a launch. Two branches pass it to a
        // dialog along with the TSS, time and comments that came in with this screen's own Intent,
        // using 0 when they are missing. All other workouts return at once with TSS from
        // computeTss(100) and their duration.
        if (this.customizePlan) {
            intent = new Intent();
            intent.putExtra("FILTER", filterViewModel.filter);
            intent.putExtra("WORKOUT", workout.getFileName());
            intent.putExtra("CUSTOM", workout.shared);
            intent.putExtra("WORKOUT_TYPE", workout.type.code);

            if (workout.isFromIntervals() && workout.isTypeF()) {

                int tss = this.getIntent().getIntExtra("WORKOUT_TSS", 0);
                String description = workout.description;
                long time = this.getIntent().getLongExtra("WORKOUT_TIME", 0);
                DialogHelper.showWorkoutDialog((Context) this, workout.getName(), intent, tss, time, workout.type, description);
            } else if (workout.isBaseType()) {

                int tss = this.getIntent().getIntExtra("WORKOUT_TSS", 0);
                String comments = this.getIntent().getStringExtra("WORKOUT_COMMENTS");
                long time = this.getIntent().getLongExtra("WORKOUT_TIME", 0);
                DialogHelper.showWorkoutDialog((Context) this, this.getString(R.string.workout_filter_workout_dialog), intent, tss, time, workout.type, comments);
            } else {
                intent.putExtra("WORKOUT_TSS", workout.computeTss(100));
                intent.putExtra("WORKOUT_TIME", workout.getDuration());
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
            return;
        } else {
            // Type H workouts cannot be opened here, so an error naming the file is shown instead.
            if (workout.isTypeH()) {
                DialogHelper.showError((Context) this, this.getString(R.string.workout_filter_error, workout.getFileName()));
                return;
            } else if (workout.isTypeF()) {
                // Type F workouts open a plan dialog built around a new PlanDay whose comments are
                // the workout's description.
                PlanDay plan = new PlanDay();
                String description = workout.description;
                plan.workout.comments = description;
                DialogHelper.showPlanDialog((Context) this, workout.getName(), plan);
                return;
            } else if (workout.isTypeI()) {
                // The target player depends on a preference. Like the branches below, it passes
                // CALLER_ACTIVITY 2 and closes this screen.
                if (this.preferences.isWorkoutFieldsTv()) {
                    intent = new Intent(this.getApplicationContext(), Activity_YoutubeSpinning.class);
                } else {
                    intent = new Intent(this.getApplicationContext(), Activity_WorkoutSpinning.class);
                }
                intent.putExtra("FILTER", filterViewModel.filter);
                intent.putExtra("CALLER_ACTIVITY", 2);
                this.startActivity(intent);
                this.finish();

            } else if (workout.isTypeK()) {
                // The target depends on whether a multiplayer session is already active.
                if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
                    intent = new Intent(this.getApplicationContext(), Activity_MisterVin.class);
                } else {
                    intent = new Intent(this.getApplicationContext(), Activity_MisterVinFilter.class);
                }
                intent.putExtra("FILTER", filterViewModel.filter);
                intent.putExtra("CALLER_ACTIVITY", 2);
                this.startActivity(intent);
                this.finish();

            } else if (workout.isTypeJ()) {
                intent = new Intent(this.getApplicationContext(), Activity_WorkoutSpinning.class);
                intent.putExtra("WORKOUT", workout.getFileName());
                intent.putExtra("FILTER", filterViewModel.filter);
                intent.putExtra("CALLER_ACTIVITY", 2);
                this.startActivity(intent);
                this.finish();
            } else if (workout.isSpecialType()) {
                intent = new Intent(this.getApplicationContext(), Activity_Gpx.class);
                intent.putExtra("WORKOUT", workout.getFileName());
                intent.putExtra("FILTER", filterViewModel.filter);
                intent.putExtra("CALLER_ACTIVITY", 2);
                this.startActivity(intent);
                this.finish();
            } else {
                // This one file name gets its own activity. Otherwise type D picks the Test20
                // activity and everything else the standard workout activity.
                if ("niLgDKK4VrIPpgi0sAyT.xml".equals(workout.getFileName())) {
                    intent = new Intent(this.getApplicationContext(), Activity_WorkoutLambert.class);
                } else {
                    if( workout.isTypeD()) {
                        intent = new Intent(this.getApplicationContext(), Activity_WorkoutTest20.class);

                    } else {
                        intent = new Intent(this.getApplicationContext(), Activity_Workout.class);

                    }
                }

                intent.putExtra("WORKOUT", workout.getFileName());
                intent.putExtra("FILTER", filterViewModel.filter);
                // Unlike the branches above, this path passes CALLER_ACTIVITY -1 and does not
                // finish, so the list stays on the back stack.
                intent.putExtra("CALLER_ACTIVITY", -1);
                this.startActivity(intent);

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so the screen can be left partly set up;
        // applyFilter checks adapter for null for this reason.
        try {
            super.onCreate(savedInstanceState);

            this.setContentView(R.layout.activity_workout_filter);
            Toolbar toolbar = this.findViewById(R.id.toolbar_679);
            this.setSupportActionBar(toolbar);
            this.setTitle(getString(R.string.workout_filter_title_381));

            // Obtain the shared filter view model; duration ranges get defaults on first creation
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            CreationExtras extras = getDefaultViewModelCreationExtras();
            ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory, extras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(TrainerdayViewModel.class);
            String canonicalName = modelClass.getQualifiedName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // Uses the same key format as ViewModelProvider's default get(Class), so other lookups
            // of TrainerdayViewModel in this store get the same instance.
            TrainerdayViewModel viewModel = (TrainerdayViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
            filterViewModel = viewModel;
            // The defaults are applied only once per model instance, so ranges the user changed
            // are not reset when onCreate runs again with the same store.
            if (!viewModel.initialized) {
                viewModel.minTime = 30;
                viewModel.maxTime = 120;
                viewModel.minDuration = 30;
                viewModel.maxDuration = 120;
                viewModel.initialized = true;
            }

            customizePlan = this.getIntent().getBooleanExtra("CUSTOMIZE_PLAN", false);
            // The filter text is overwritten from the Intent every time, and becomes null when the
            // extra is missing.
            filterViewModel.filter = this.getIntent().getStringExtra("FILTER");
            this.initAdBanner();

            this.workoutList = this.findViewById(R.id.workoutList);
            VinLinearLayoutManager layoutManager = new VinLinearLayoutManager(1);
            this.workoutList.setLayoutManager(layoutManager);

            String workoutName = this.getIntent().getStringExtra("FILTER_BY_WORKOUT");
            NavigationBarView bottomNavigation = this.findViewById(R.id.bottomNavigation_3f9);
            // Plan customizing and single-workout filtering hide the bottom navigation and push
            // the content down by a 130-pixel top margin to make up for it.
            if (customizePlan || !TextUtils.isEmpty(workoutName)) {
                bottomNavigation.setVisibility(View.GONE);

                RelativeLayout layout = this.findViewById(R.id.layout_55b);
                bottomNavigation.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                params.setMargins(0, 130, 0, 0);
                layout.requestLayout();

            } else {
                bottomNavigation.setSelectedItemId(R.id.action_workout_filter_80);
                bottomNavigation.setOnItemSelectedListener((new ActionDispatcher(this, 8)));

                // When this helper reports on, one bottom-menu item gets a different icon and
                // title.
                if (BaldomeroHelper.getInstance().isOn()) {
                    Menu mainMenu = bottomNavigation.getMenu();
                    DrawableUtils.setMenuItemIconAndTitle(mainMenu, R.id.action_plan_search_form, ContextCompat.getDrawable(this, R.drawable.workout_filter_menu_icon), this.getString(R.string.workout_filter_menu_icon));
                }
            }

            this.searchInput = this.findViewById(R.id.searchInput);
                // Each edit in the search box reaches a SwitchingTextWatcher built in mode 12.
                TextWatcher filterTextWatcher = new SwitchingTextWatcher(this,12);
                this.searchInput.addTextChangedListener(filterTextWatcher);
            Intent intent = this.getIntent();
            // Runs before the list is created, so an MRC extra starts an import while the list is
            // still empty.
            this.handleIntent(intent);
            this.showPremiumAd(2);
            AuthHelper.checkUserActive(this);
            this.workouts = new ArrayList();
            this.adapter = new WorkoutList(this, this.workouts);
            this.workoutList.setAdapter(this.adapter);
            (new FilterTask(new WeakReference(this), (String) workoutName)).execute(new String[0]);
            // Without a touchscreen, focus goes to the bottom navigation so a remote or keypad can
            // be used.
            if (!this.hasTouchscreen()) {
                this.focusBottomNavItem();
            }

            this.setupReviewPrompt();
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex, "error ", "Activity_WorkoutFilter");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.workout_filter_menu, menu);
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.handleIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each item id is checked in its own if rather than an else-if chain, and true is returned
        // for every item, including ones not handled.
        final int id = item.getItemId();
        if (id == R.id.workout_filter_view_77) {
            DialogHelper.showWorkoutImportDialog(this);
        }

        if (id == R.id.workout_filter_view_6f) {
            View dialogCustom = this.getLayoutInflater().inflate(R.layout.workout_filter_dialog_custom, null);
            // The negative button uses WorkoutFilterClickListener in mode 0, and the search button
            // uses a DialogClickListener in mode 0.
            AlertDialog filterDialog = (new AlertDialog.Builder((Context) (new ContextThemeWrapper(this, R.style.workout_filter_filter_dialog)))).setTitle(R.string.workout_filter_title).setView(dialogCustom).setNegativeButton(R.string.workout_filter_negative_button, new WorkoutFilterClickListener(this,0)).create();
            ((Button) dialogCustom.findViewById(R.id.search_button)).setOnClickListener(new DialogClickListener(this, filterDialog,0));

            // One mode-1 DialogClickListener is shared by the custom button, the favorites button
            // and the other labelled views below.
            DialogClickListener listener =  new DialogClickListener(this, filterDialog,1);
            dialogCustom.findViewById(R.id.custom).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_287).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_538).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_26c).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_623).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_604).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_65e).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.ftpValueHelp).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_d4).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_403).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.metricLabel11).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_475).setOnClickListener(listener);
            dialogCustom.findViewById(R.id.workout_filter_view_5d3).setOnClickListener(listener);

            SwitchCompat switchItem = dialogCustom.findViewById(R.id.switchItem);

            switchItem.setOnCheckedChangeListener(new CheckedChangeListener(dialogCustom, 2));
            SeekBar seekbarFirst = dialogCustom.findViewById(R.id.seekbarFirst);
            SeekBar seekbarSecond = dialogCustom.findViewById(R.id.seekbarSecond);
            SeekBar seekbarThird = dialogCustom.findViewById(R.id.seekbarThird);

            SeekBar seekbarFourth = dialogCustom.findViewById(R.id.seekbarFourth);
            TextView textFirst = dialogCustom.findViewById(R.id.textFirst);
            TextView textSecond = dialogCustom.findViewById(R.id.textSecond);
            TextView textThird = dialogCustom.findViewById(R.id.textThird);
            TextView textFourth = dialogCustom.findViewById(R.id.textFourth);
            // One listener is shared by all four seek bars and their labels. It is attached before
            // the initial setProgress calls, so any progress change those calls cause reaches it.
            WorkoutFilterSeekBarListener seekbarListener = new WorkoutFilterSeekBarListener(this, seekbarFirst, textFirst, seekbarSecond, textSecond, seekbarThird, textThird, seekbarFourth, textFourth);
            seekbarThird.setOnSeekBarChangeListener(seekbarListener);

            seekbarFourth.setOnSeekBarChangeListener(seekbarListener);
            seekbarFirst.setOnSeekBarChangeListener(seekbarListener);
            seekbarSecond.setOnSeekBarChangeListener(seekbarListener);
            // Seek bar positions are in 15-minute steps using integer division. For example, the
            // default 30 gives step 2 and 120 gives step 8, while 50 would truncate to step 3.
            seekbarFirst.setProgress(filterViewModel.minTime / 15);
            seekbarSecond.setProgress(filterViewModel.maxTime / 15);
            seekbarThird.setProgress(filterViewModel.minDuration / 15);
            seekbarFourth.setProgress(filterViewModel.maxDuration / 15);

            // The button icons show the current state of the custom and favorites flags when the
            // dialog opens.
            if (FavoritesHelper.getInstance().isWorkoutCustomFilter()) {
                ((Button) dialogCustom.findViewById(R.id.custom)).setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.drawable.workout_filter_drawable), null, null, null);
            } else {
                ((Button) dialogCustom.findViewById(R.id.custom)).setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.drawable.workout_filter_drawable_127), null, null, null);
            }

            if (FavoritesHelper.getInstance().isWorkoutFavoritesFilter()) {
                ((Button) dialogCustom.findViewById(R.id.workout_filter_view_287)).setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.drawable.workout_filter_drawable_13f), null, null, null);
            } else {
                ((Button) dialogCustom.findViewById(R.id.workout_filter_view_287)).setCompoundDrawablesWithIntrinsicBounds(this.getDrawable(R.drawable.workout_filter_drawable_145), null, null, null);
            }

            DialogHelper.showDialog(filterDialog);
        }

        if (id == R.id.workout_filter_view_8f) {

            // Opens the editor on the fixed file Outdoor.xml and closes this screen.
            Intent intent = new Intent(this.getApplicationContext(), Activity_WorkoutEditor.class);
            intent.putExtra("WORKOUT", "Outdoor.xml");
            intent.putExtra("FILTER", filterViewModel.filter);
            intent.putExtra("CALLER_ACTIVITY", 2);
            this.startActivity(intent);
            this.finish();
        }

        if (id == R.id.workout_filter_view) {
            // Downloads workouts into the user workout directory with this activity as the weak
            // target. Plans are then downloaded into the training directory with an empty
            // WeakReference.
            StorageHelper helper = new StorageHelper("workouts", FileHandler.getInstance().getUserVinDirPath());
            helper.downloadUserFiles(new WeakReference(this), null);
            helper = new StorageHelper("plans", FileHandler.getInstance().getUserTrainingDirPath());
            helper.downloadUserFiles(new WeakReference(null), null);
        }

        return true;
    }

    public final void applyFilter() {
        FilterCallback callback;
        try {
            // The two indicator views follow the favorites and custom flags before the list is
            // re-filtered.
            if (FavoritesHelper.getInstance().isWorkoutFavoritesFilter()) {
                this.findViewById(R.id.workout_filter_view_14b).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.workout_filter_view_14b).setVisibility(View.GONE);
            }

            if (FavoritesHelper.getInstance().isWorkoutCustomFilter()) {
                this.findViewById(R.id.workout_filter_view_138).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.workout_filter_view_138).setVisibility(View.GONE);
            }

            callback = new FilterCallback(this, 2);

            // The adapter can be null if onCreate failed before creating it. In that case only the
            // indicators are updated.
            if (adapter != null) {
                new ListFilter(adapter, 8).filter(filterViewModel.filter, callback);
            }

        } catch (Exception ex) {
            DialogHelper.showError(this, String.format(this.getString(R.string.workout_filter_error), ex));
        }
    }

    /**
     * Called from both onCreate and onNewIntent. Each extra is removed once handled, so handling
     * the same Intent again does not repeat the import or the dialog.
     */
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("MRC")) {

            String fileName = intent.getStringExtra("MRC");
            intent.removeExtra("MRC");
            this.importWorkout(intent.getData(), fileName);

        } else {
            if (intent.hasExtra("TAG_IMPORT")) {
                DialogHelper.showWorkoutImportDialog(this);
                intent.removeExtra("TAG_IMPORT");
            }
        }
    }

    /**
     * Reads the content at the Uri into memory, writes it to the XML directory under the given
     * name, and parses it. The workout is then renamed to a sanitized name ending in .xml, which
     * is checked against the user workout directory.
     */
    public final void importWorkout(Uri uri, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = this.getContentResolver().openInputStream(uri);
            String xmlDirPath = FileHandler.getInstance().getXmlDirPath();
            File target = new File(xmlDirPath + fileName);
            // A name that resolves outside the XML directory, such as one starting with ../, is
            // refused before anything is written.
            if (!isInsideDir(new File(xmlDirPath), target)) {
                DialogHelper.showError((Context) this, String.format(this.getString(R.string.workout_filter_error), fileName));
                return;
            }
            // The stream is read until its end. A file of 8192 bytes or more is refused with an
            // error.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int count;
            // Example: for a 10000-byte source, the reads add up to 8192 bytes or more, the loop
            // stops, and the check below refuses it.
            while (bytes.size() < 8192 && (count = inputStream.read(chunk)) != -1) {
                bytes.write(chunk, 0, count);
            }
            if (bytes.size() < 8192) {
                byte[] inputBuffer = bytes.toByteArray();
                try (FileOutputStream fstream = new FileOutputStream(target)) {
                    fstream.write(inputBuffer);
                }
                // The parser reads the copy just written, so the write has to finish before this
                // step.
                ImportWorkoutHandler handler = new ImportWorkoutHandler(target);
                Workout workout = handler.parseWorkoutFile();
                workout.shared = true;
                workout.enabled = true;
                workout.fileName = FileNames.sanitize(workout.getFileName()) + ".xml";
                target = new File(FileHandler.getInstance().getUserVinDirPath() + workout.getFileName());
                // An existing file with the sanitized name needs confirmation through the two
                // listeners. Otherwise the import is completed through
                // YoutubeVideoUtils.recreateWithMessage.
                if (target.exists()) {
                    DialogHelper.showConfirmDialog(this, this.getString(R.string.workout_filter_confirm_dialog), new DeleteConfirmListener2(this, handler, fileName, 12), new ClickHandler(5, this, handler));

                } else {
                    YoutubeVideoUtils.recreateWithMessage(this, handler, fileName);
                }
            } else {
                DialogHelper.showError((Context) this, String.format(this.getString(R.string.workout_filter_error), fileName));
            }
        } catch (Exception ex) {
            DialogHelper.showError((Context) this, String.format(this.getString(R.string.workout_filter_error), fileName));
        } finally {
            try {
                // The stream is closed on every path, and errors from close are ignored.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ex2) {

            }
        }
    }

    /**
     * Compares canonical paths, so .. parts are resolved first. The trailing separator stops a
     * sibling like /data/xml2/a from matching a base of /data/xml. Throws IOException if either
     * path cannot be resolved.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    @Override
    public final void onThemeChanged() {
        // Switches the workout source, then replaces this screen with the community workout list.
        FavoritesHelper.getInstance().setWorkoutFileSource("SOURCE_VINCOMMUNITY");

        Intent intent = new Intent((Context) this, Activity_VinCom_Workouts.class);
        intent.putExtra("CALLER_ACTIVITY", 2);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public final void onUserUpdated() {
        // Switches the workout source, then asks for confirmation through
        // WorkoutFilterClickListener in mode 1.
        FavoritesHelper.getInstance().setWorkoutFileSource("SOURCE_INTERVALS");
        DialogHelper.showConfirmDialog(this, this.getString(R.string.workout_filter_confirm_dialog_1eb), new WorkoutFilterClickListener(this,1), null);
    }
}
