/*
 * Shows a workout's steps in a list and lets the user insert, group and save them. The state lives
 * in an AdapterHolder view model (opponentState) that onCreate fetches. initWorkout either loads
 * the workout named by the "WORKOUT" entry or rebinds to a model that already holds it. loadSteps
 * flattens the workout's three block lists into opponentState.samples, tagged by intensity, and
 * feeds them to a SampleStore adapter. Toolbar actions insert steps through dialogs, or split
 * samples back into the block lists on save. The isLoaded flag switches between edit and view
 * icons and decides whether leaving asks for confirmation.
 */
package es.zalreto.xproject.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garmin.fit.Intensity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import es.zalreto.xproject.preferences.PreferencesHelper;

import ir.mahdi.mzip.R;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BitmapUtils;
import unnamed.ActionClickListener;
import unnamed.ActivityRecords;
import unnamed.ActivityHost;
import unnamed.SportMode;
import unnamed.CheckedChangeListener;
import unnamed.ClickHandler;
import unnamed.DialogActionListener;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorReporter2;
import unnamed.NumberFormats;
import unnamed.SampleStore;
import unnamed.SaveWorkoutListener;
import unnamed.CancelClickListener;
import unnamed.StepConfirmListener;
import unnamed.SwitchingTextWatcher;
import unnamed.ToastHelper;
import unnamed.ViewTouchHandler;
import unnamed.Workout;
import unnamed.WorkoutEditorClickListener;
import unnamed.AdapterHolder;
import unnamed.WorkoutSetClickListener;
import unnamed.WorkoutStep;
import unnamed.WorkoutType;

/**
 * Workout editor screen. Editing state lives in AdapterHolder, so it outlives activity
 * re-creation. Only the workout file name goes through the saved-instance bundle.
 */
public class Activity_WorkoutEditor extends BaseActivity implements ActivityHost, NavigationBarView.OnItemSelectedListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Rebuilt on every loadSteps call; onStepsChanged calls notifyDataSetChanged on it, so
     * loadSteps must have run before any step is inserted.
     */
    public SampleStore adapter;
    /**
     * Assigned in onCreate from the ViewModelProvider. Every other method reads or writes it, so
     * none of them may run before onCreate has set it.
     */
    public AdapterHolder opponentState;
    public EditText nameField;
    public TextView tssView;
    public TextView durationView;
    public TextView descriptionView;
    public TextView notesView;
    public ListView stepsList;
    public NavigationBarView toolbar;
    /**
     * Set by initWorkout, from the bundle or intent on a fresh model or from opponentState.title
     * on a kept one, and written back under "WORKOUT" by onSaveInstanceState.
     */
    public String workoutFileName;

    /**
     * Seed child for an empty multi-step, with lowIntensity 50 and time 60, so the step dialog's
     * list never opens with zero rows.
     */
    public static WorkoutStep createDefaultStep() {
        WorkoutStep step = new WorkoutStep();
        step.lowIntensity = 50;
        step.time = 60;
        return step;
    }

    /**
     * Opens the non-cancelable multi-step dialog. position is zero-based and shown one-based, so 0
     * appears as "1". The step is stored as currentSample and gets its own SampleStore (flag true)
     * in opponentState.settings, separate from the main list adapter. The dialog closes only
     * through OK, handled by StepConfirmListener with the step, repeat field and position, or
     * through Cancel.
     */
    public final void showStepDialog(int position, WorkoutStep step) {
        View dialogView = getLayoutInflater().inflate(R.layout.activity_workout_set, null);

        TextView stepNumberText = dialogView.findViewById(R.id.stepNumber);
        stepNumberText.setText(String.valueOf(position + 1));

        TextView repeatText = dialogView.findViewById(R.id.repetitions);
        repeatText.setText(String.valueOf(step.repeat));

        // The default child is added to the step itself before the dialog is shown.
        if (step.isEmpty()) {
            step.add(createDefaultStep());
        }
        this.opponentState.currentSample = step;
        // The nested adapter uses the workout's category and the current FTP from preferences,
        // like the main list in loadSteps.
        this.opponentState.settings = new SampleStore(this, this.opponentState.getStats().category,
                PreferencesHelper.getInstance().getFtp(), true, step);

        ListView settingsList = dialogView.findViewById(R.id.settingsList);
        settingsList.setAdapter(this.opponentState.settings);

        ImageButton addButton = dialogView.findViewById(R.id.addButton);
        addButton.setOnClickListener(new ActionClickListener(this, 2));

        AlertDialog stepDialog = new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.ThemeOverlay_App_MaterialAlertDialog))
                .setTitle("Paso multiple")
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new StepConfirmListener(this, step, repeatText, position, 1))
                .setNegativeButton(R.string.cancel, new DialogActionListener(this, 1))
                .create();
        DialogHelper.showDialog(stepDialog);
    }

    /**
     * Fills the header views from the workout statistics on a fresh load. stats.name is reset
     * first. For "Outdoor.xml" (compared case-insensitively) it is only the placeholder text, and
     * updateIntensityRadios is skipped. For shared workouts it is getName(). For all others it is
     * the placeholder, a space, then getName().
     */
    public final void bindWorkoutViews() {
        if ("Outdoor.xml".equalsIgnoreCase(this.opponentState.getStats().getFileName())) {
            this.opponentState.getStats().name = getText(R.string.editor_name_placeholder).toString();
        } else {
            updateIntensityRadios();
            if (this.opponentState.getStats().shared) {
                this.opponentState.getStats().name = this.opponentState.getStats().getName();
            } else {
                this.opponentState.getStats().name = getText(R.string.editor_name_placeholder) + " " + this.opponentState.getStats().getName();
            }
        }
        // Special types show ascent and distance text in the two views that otherwise hold TSS and
        // duration.
        if (this.opponentState.isSpecialType()) {
            tssView.setText(this.opponentState.getAscentText());
            durationView.setText(this.opponentState.getDistanceText());
        } else {
            // TSS is computed with 100 as the argument to computeTss.
            tssView.setText("TSS: " + this.opponentState.getStats().computeTss(100));
            durationView.setText(NumberFormats.formatDuration(this.opponentState.getStats().getDuration()));
        }
        nameField.setText(this.opponentState.getStats().getName());
        descriptionView.setText(this.opponentState.getStats().description);
        notesView.setText(this.opponentState.getStats().getTags());
        // A single watcher serves all three fields. It is attached only after their text has been
        // set, so filling them here does not count as an edit.
        SwitchingTextWatcher watcher = new SwitchingTextWatcher(this, 11);
        nameField.addTextChangedListener(watcher);
        notesView.addTextChangedListener(watcher);
        descriptionView.addTextChangedListener(watcher);

        RadioButton modeButton = findViewById(R.id.training);
        RadioButton measuredTssButton = findViewById(R.id.ntrainto);
        // The listener is removed before setChecked and put back afterwards, so the programmatic
        // check does not look like a user change.
        modeButton.setOnCheckedChangeListener(null);
        if (SportMode.TRAINING.equals(this.opponentState.getStats().mode)) {
            modeButton.setChecked(true);
        } else {
            measuredTssButton.setChecked(true);
        }
        modeButton.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // For special types the training radio is hidden, though it still received a checked state
        // above.
        if (this.opponentState.isSpecialType()) {
            modeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks and shows exactly one of four radios by category. Anything other than POWER,
     * HEART_RATE or SLOPE, including a null category, falls to the last radio.
     */
    public final void updateIntensityRadios() {
        RadioButton growButton = findViewById(R.id.growButton);
        RadioButton monkeyButton = findViewById(R.id.sl);
        RadioButton befriendButton = findViewById(R.id.watch_button);
        RadioButton tameButton = findViewById(R.id.sell);
        if (WorkoutType.POWER.equals(this.opponentState.getStats().category)) {
            growButton.setChecked(true);
            growButton.setVisibility(View.VISIBLE);
        } else if (WorkoutType.HEART_RATE.equals(this.opponentState.getStats().category)) {
            befriendButton.setChecked(true);
            befriendButton.setVisibility(View.VISIBLE);
        } else if (WorkoutType.SLOPE.equals(this.opponentState.getStats().category)) {
            monkeyButton.setChecked(true);
            monkeyButton.setVisibility(View.VISIBLE);
        } else {
            tameButton.setChecked(true);
            tameButton.setVisibility(View.VISIBLE);
        }
        // Marks the radios as set up. initWorkout reads this flag to decide between re-applying
        // them and showing the update dialog.
        this.opponentState.isRunning = true;
    }

    /**
     * With buildChartData true, samples is rebuilt from the statistics in a fixed order.
     * mainBlocks come first, tagged WARMUP. warmupBlocks follow, keeping their own intensity.
     * extraBlocks come last, tagged COOLDOWN. For example, 2, 3 and 1 blocks give indices 0–1
     * WARMUP, 2–4 unchanged and 5 COOLDOWN. With false, the samples kept in the model are used as
     * they are. The adapter and list are rebuilt in both cases.
     */
    public final void loadSteps(boolean buildChartData) {
        // samples can be null on a model that has never loaded steps.
        if (this.opponentState.samples == null) {
            this.opponentState.samples = new ArrayList<>();
        }
        if (buildChartData) {
            this.opponentState.samples.clear();
            ArrayList<WorkoutStep> samples = this.opponentState.samples;
            AbstractCollection<WorkoutStep> mainBlocks = this.opponentState.getStats().getMainBlocks();
            Iterator<WorkoutStep> iterator = mainBlocks.iterator();
            while (iterator.hasNext()) {
                (iterator.next()).intensity = Intensity.WARMUP;
            }
            samples.addAll(mainBlocks);
            this.opponentState.samples.addAll(this.opponentState.getStats().getWarmupBlocks());
            ArrayList<WorkoutStep> samples2 = this.opponentState.samples;
            AbstractCollection<WorkoutStep> extraBlocks = this.opponentState.getStats().getExtraBlocks();
            Iterator<WorkoutStep> iterator2 = extraBlocks.iterator();
            while (iterator2.hasNext()) {
                (iterator2.next()).intensity = Intensity.COOLDOWN;
            }
            samples2.addAll(extraBlocks);
        }
        // The chart is refreshed from samples before the adapter is created over the same list.
        this.opponentState.updateChart(this);
        this.adapter = new SampleStore(this, this.opponentState.getStats().category,
                PreferencesHelper.getInstance().getFtp(), false, this.opponentState.samples);
        this.stepsList = findViewById(R.id.samplesList);
        this.stepsList.setAdapter(this.adapter);
        // Only the RESISTANCE category changes the list_mode menu icon.
        if (WorkoutType.RESISTANCE.equals(this.opponentState.getStats().category)) {
            BitmapUtils.setMenuItemIcon(this.toolbar.getMenu(), R.id.list_mode, getDrawable(R.drawable.title_time));
        }
    }

    /**
     * A null statistics object means the model is fresh, so the workout is loaded from the file
     * name. Otherwise the model survived re-creation and only the views are rebound.
     */
    public final void initWorkout(Bundle bundle) {
        if (this.opponentState.getStats() == null) {
            // The saved bundle is preferred over the intent extra. If neither exists, the
            // exception from getExtras() is caught in onCreate, which reports it and finishes.
            this.workoutFileName = bundle != null ? bundle.getString("WORKOUT") : getIntent().getExtras().getString("WORKOUT");
            this.opponentState.title = this.workoutFileName;
            this.opponentState.initChart(this);
            // initChart is expected to fill the statistics. If it did not, the activity shows an
            // error and finishes, and the return skips all view setup below.
            if (this.opponentState.getStats() == null) {
                DialogHelper.showMessage(this, String.format(getString(R.string.error_unknown_key), getIntent().getExtras().getString("WORKOUT")));
                finish();
                return;
            }
            // A fresh load rebuilds samples, enters edit mode (isLoaded true) and binds the header
            // views.
            loadSteps(true);
            enableEditMode();
            bindWorkoutViews();
        } else {
            this.workoutFileName = this.opponentState.title;
            loadSteps(false);
            if (this.opponentState.isSpecialType()) {
                findViewById(R.id.training).setVisibility(View.GONE);
            }
            // The listeners go on once the views have restored their own state, so the restore is
            // not taken for an edit.
            nameField.post(() -> {
                SwitchingTextWatcher watcher = new SwitchingTextWatcher(this, 11);
                nameField.addTextChangedListener(watcher);
                notesView.addTextChangedListener(watcher);
                descriptionView.addTextChangedListener(watcher);
                ((RadioButton) findViewById(R.id.training)).setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
            });
            // Restores whichever mode was last active. Each enable method rewrites isLoaded to the
            // same value it already had.
            if (opponentState.isLoaded) {
                enableEditMode();
            } else {
                enableViewMode();
            }
        }
        // isDirty picks the save icon and hides the maxttlog and chart views while true. The
        // R.id.save toolbar item flips these same three things.
        if (this.opponentState.isDirty) {
            DrawableUtils.setMenuItemIconAndTitle(this.toolbar.getMenu(), R.id.save, getDrawable(R.drawable.dirty_save), getString(R.string.chart));
            findViewById(R.id.maxttlog).setVisibility(View.GONE);
            findViewById(R.id.chart).setVisibility(View.GONE);
        } else {
            DrawableUtils.setMenuItemIconAndTitle(this.toolbar.getMenu(), R.id.save, getDrawable(R.drawable.dirty_save_on), getString(R.string.chart));
            findViewById(R.id.maxttlog).setVisibility(View.VISIBLE);
            findViewById(R.id.chart).setVisibility(View.VISIBLE);
        }
        // isRunning is false until updateIntensityRadios has run on this model. The "Outdoor.xml"
        // path never calls it, so there the update dialog is shown, with ClickHandler(4) receiving
        // the dialog's view on OK.
        if (this.opponentState.isRunning) {
            updateIntensityRadios();
            this.opponentState.getStats().name = this.opponentState.getStats().getName();
        } else {
            View updateView = getLayoutInflater().inflate(R.layout.activity_workout_update, null);
            AlertDialog updateDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ThemeOverlay_App_MaterialAlertDialog))
                    .setTitle(R.string.editor_update_title)
                    .setMessage(R.string.editor_update_warning)
                    .setView(updateView)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, new ClickHandler(4, this, updateView))
                    .create();
            DialogHelper.showDialog(updateDialog);
        }
    }

    @Override
    public final void showHelp() {
        DialogHelper.showPages(this, new String[]{
                getString(R.string.help_editor_page1),
                getString(R.string.help_editor_page2),
                getString(R.string.help_editor_page3)});
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        ToastHelper.getInstance().show(getApplicationContext(), R.raw.main_toast);
        final boolean isSetMode;
        switch (itemId) {
            case R.id.actionSave:
                // Same discard check as the back press.
                confirmDiscard();
                return false;
            case R.id.list_mode:
                // list_mode and append both break out to the insert dialog below. They differ only
                // in isSetMode.
                isSetMode = true;
                break;
            case R.id.append:
                isSetMode = false;
                break;
            case R.id.save:
                // Toggles isDirty and the two views' visibility, mirroring what initWorkout
                // applies on start.
                if (this.opponentState.isDirty) {
                    DrawableUtils.setMenuItemIconAndTitle(this.toolbar.getMenu(), R.id.save, getDrawable(R.drawable.dirty_save_on), getString(R.string.chart));
                    this.opponentState.isDirty = false;
                    findViewById(R.id.maxttlog).setVisibility(View.VISIBLE);
                    findViewById(R.id.chart).setVisibility(View.VISIBLE);
                } else {
                    DrawableUtils.setMenuItemIconAndTitle(this.toolbar.getMenu(), R.id.save, getDrawable(R.drawable.dirty_save), getString(R.string.chart));
                    this.opponentState.isDirty = true;
                    findViewById(R.id.maxttlog).setVisibility(View.GONE);
                    findViewById(R.id.chart).setVisibility(View.GONE);
                }
                return false;
            case R.id.process:
                DialogHelper.showConfirm(this,
                        String.format(getString(R.string.workout_editor_confirm)),
                        new DialogActionListener(this, 0),
                        null);
                return false;
            case R.id.view:
                // An empty name stops the save with a message, and nothing in the workout is
                // changed.
                if (TextUtils.isEmpty(nameField.getText())) {
                    DialogHelper.showMessage(this, getString(R.string.plan_filter_error));
                    return false;
                }
                // The training radio picks TRAINING; otherwise STANDARD is used.
                final SportMode mode = ((RadioButton) findViewById(R.id.training)).isChecked()
                        ? SportMode.TRAINING : SportMode.STANDARD;
                final AdapterHolder viewModel = this.opponentState;
                final String workoutName = nameField.getText().toString();
                final String workoutDescription = descriptionView.getText().toString();
                final String workoutNotes = notesView.getText().toString();
                final Workout workout = viewModel.chart.workout;
                // Split the edited steps back into cooldown, active and warmup blocks.
                ActivityRecords cooldownSteps = new ActivityRecords();
                // Each of the three passes keeps one intensity, so a step tagged with any other
                // intensity ends up in none of the block lists.
                for (WorkoutStep step : viewModel.samples) {
                    if (Intensity.COOLDOWN.equals(step.getIntensity())) {
                        cooldownSteps.add(step);
                    }
                }
                workout.extraBlocks = cooldownSteps;
                workout.tags = workoutNotes;
                ActivityRecords activeSteps = new ActivityRecords();
                for (WorkoutStep step : viewModel.samples) {
                    if (Intensity.ACTIVE.equals(step.getIntensity())) {
                        activeSteps.add(step);
                    }
                }
                // The XML keeps the active set in warmupBlocks (<main>) and the warmup in mainBlocks (<warn>).
                workout.warmupBlocks = activeSteps;
                ActivityRecords warmupSteps = new ActivityRecords();
                for (WorkoutStep step : viewModel.samples) {
                    if (Intensity.WARMUP.equals(step.getIntensity())) {
                        warmupSteps.add(step);
                    }
                }
                workout.mainBlocks = warmupSteps;
                workout.name = workoutName;
                workout.mode = mode;
                workout.description = workoutDescription;
                workout.owner = PreferencesHelper.getInstance().getUuidOfuscated();
                // A shared workout that is already persisted keeps its file name. Until
                // saveConfirmed is set, a three-choice dialog runs instead, and both save choices
                // get the workout. Any other workout gets a new random 20-character name ending in
                // ".xml" and is marked as a new, unpublished file.
                if (workout.shared && workout.isPersisted()) {
                    if (!viewModel.saveConfirmed) {
                        DialogHelper.showDialog(this, getString(R.string.workout_editor_choice_dialog_4dc),
                                new SaveWorkoutListener(viewModel, this, workout, 1), R.string.editor_name_placeholder,
                                new SaveWorkoutListener(viewModel, workout, this), R.string.workout_editor_choice_dialog,
                                new CancelClickListener(10), R.string.cancel);
                        return false;
                    }
                    viewModel.loadWorkout(this, workout);
                    return false;
                }
                workout.fileName = NumberFormats.randomString(20) + ".xml";
                viewModel.isNewFile = true;
                workout.published = false;
                viewModel.loadWorkout(this, workout);
                return false;
            default:
                return false;
        }
        // Count the warmup steps and find the position just before the cooldown.
        int warmupCount = 1;
        int position = 1;
        for (WorkoutStep warmupStep : this.opponentState.samples) {
            if (Intensity.WARMUP.equals(warmupStep.getIntensity())) {
                warmupCount++;
            }
            if (Intensity.COOLDOWN.equals(warmupStep.getIntensity())) {
                break;
            }
            position++;
        }
        View insertView = getLayoutInflater().inflate(R.layout.activity_workout_append, null);
        final EditText positionInput = insertView.findViewById(R.id.positionInput);
        // The suggested insert position prefilled in the field is the slot just before the
        // cooldown.
        positionInput.setText(String.valueOf(position));
        final AlertDialog insertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.ThemeOverlay_App_MaterialAlertDialog))
                .setTitle(R.string.workouts_insert)
                .setView(insertView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new WorkoutEditorClickListener(this, positionInput, warmupCount, position, isSetMode))
                .setNegativeButton(R.string.cancel, null)
                .create();
        ImageButton copyButton = insertView.findViewById(R.id.sets);
        // The copy button is hidden in set mode. Otherwise it is enabled only when a lastSample
        // exists, and it is given the dialog so its listener can act on it.
        if (isSetMode) {
            copyButton.setVisibility(View.GONE);
        } else if (this.opponentState.lastSample != null) {
            copyButton.setEnabled(true);
            copyButton.setOnClickListener(new WorkoutSetClickListener(this, positionInput, warmupCount, position, isSetMode, insertDialog));
        } else {
            copyButton.setEnabled(false);
        }
        DialogHelper.showDialog(insertDialog);
        return false;
    }

    @Override
    public final void handleBackPress() {
        // Back uses the same discard check as actionSave.
        confirmDiscard();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Any exception during setup is shown as a message, reported and ends the activity.
        try {
            super.onCreate(bundle);

            // Does what ViewModelProvider.get(AdapterHolder) does, using the default key prefix
            // plus the qualified class name. The same instance comes back for this activity across
            // configuration changes.
            ViewModelProvider viewModelLookup = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(AdapterHolder.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.opponentState = (AdapterHolder) viewModelLookup.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName),
                    modelClass);
            // The layout must be set before any findViewById below.
            setContentView(R.layout.activity_workout_ecris);

            this.toolbar = findViewById(R.id.storeView);
            this.toolbar.setOnItemSelectedListener(this);

            this.nameField = findViewById(R.id.actionTitle);
            this.tssView = findViewById(R.id.view_base);
            this.durationView = findViewById(R.id.time);
            this.descriptionView = findViewById(R.id.axisPopup);
            this.notesView = findViewById(R.id.thumbPathBottom);
            findViewById(R.id.clear).setOnClickListener(new ActionClickListener(this, 0));

            // startTime is overwritten only when the intent carries TIMESTAMP; otherwise the
            // model's existing value stays.
            if (getIntent().hasExtra("TIMESTAMP")) {
                this.opponentState.startTime = getIntent().getLongExtra("TIMESTAMP", 0L);
            }

            // Must follow the view lookups above, because initWorkout uses the toolbar menu and
            // the text fields.
            initWorkout(bundle);

            ((ImageView) findViewById(R.id.updateTableHeader)).setOnTouchListener(new ViewTouchHandler(this, 1));

            ((FloatingActionButton) findViewById(R.id.cover)).setOnClickListener(new ActionClickListener(this, 1));
            setupReviewPrompt();
        } catch (Exception exception) {
            DialogHelper.showMessage(this, exception.getMessage());
            ErrorReporter2.getInstance().report(exception);
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Only the file name goes into the bundle; the rest of the state stays in the view model.
        bundle.putString("WORKOUT", this.workoutFileName);
        super.onSaveInstanceState(bundle);
    }

    /**
     * position is one-based. A position below warmupCount turns the sample into WARMUP, and one
     * above trailingExtraCount + 1 turns it into COOLDOWN. With warmupCount 3 and
     * trailingExtraCount 5, positions 1–2 become WARMUP, 3–6 keep their intensity and 7 or more
     * become COOLDOWN. In single-sample mode those outer positions are refused with a message.
     * Inside that range the sample gets repeat 1 and goes to showStepDialog with position − 1,
     * without being added here.
     */
    public final void insertStep(int position, int warmupCount, int trailingExtraCount, boolean singleSample, WorkoutStep sample) {
        if (position < warmupCount) {
            if (singleSample) {
                DialogHelper.showMessage(this, getString(R.string.plan_filter_error));
                return;
            }
            sample.intensity = Intensity.WARMUP;
        }
        if (position > trailingExtraCount + 1) {
            if (singleSample) {
                DialogHelper.showMessage(this, getString(R.string.plan_filter_error));
                return;
            }
            sample.intensity = Intensity.COOLDOWN;
        }
        if (singleSample) {
            sample.repeat = 1;
            this.opponentState.isSaved = false;
            showStepDialog(position - 1, sample);
            return;
        }
        // Index position − 1 converts the one-based input; a position beyond size + 1 makes the
        // list add throw.
        this.opponentState.samples.add(position - 1, sample);
        onStepsChanged();
    }

    /**
     * Refreshes the list and chart after a change to samples, then switches to view mode. That
     * sets isLoaded to false, so leaving now asks for confirmation.
     */
    public final void onStepsChanged() {
        this.adapter.notifyDataSetChanged();
        this.opponentState.updateChart(this);
        BitmapUtils.setMenuItemIcon(this.toolbar.getMenu(), R.id.view, getDrawable(R.drawable.title_zone_on));
        enableViewMode();
    }

    /**
     * In view mode (isLoaded false) a confirmation runs with DialogActionListener(2); in edit mode
     * the activity navigates back at once with false.
     */
    public final void confirmDiscard() {
        if (!this.opponentState.isLoaded) {
            DialogHelper.showConfirm(this,
                    String.format(getString(R.string.workout_editor_confirm)),
                    new DialogActionListener(this, 2),
                    null);
        } else {
            navigateBack(false);
        }
    }

    /**
     * Sets edit-mode icons for process and view and marks the state loaded.
     */
    public final void enableEditMode() {
        BitmapUtils.setMenuItemIcon(this.toolbar.getMenu(), R.id.process, getDrawable(R.drawable.ic_header_comment_off));
        BitmapUtils.setMenuItemIcon(this.toolbar.getMenu(), R.id.view, getDrawable(R.drawable.ic_plotting_point));
        this.opponentState.isLoaded = true;
    }

    /**
     * Sets view-mode icons and clears isLoaded, so confirmDiscard will ask before leaving.
     */
    public final void enableViewMode() {
        BitmapUtils.setMenuItemIcon(this.toolbar.getMenu(), R.id.process, getDrawable(R.drawable.ic_header_comment));
        BitmapUtils.setMenuItemIcon(this.toolbar.getMenu(), R.id.view, getDrawable(R.drawable.title_zone_on));
        this.opponentState.isLoaded = false;
    }
}
