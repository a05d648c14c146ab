/*
 * Lets the user edit a training plan's title, notes, plan type and day-by-day list of sessions.
 * The plan is held by a CustomizePlanViewModel together with the loaded PlanHelper, the selected
 * day and the unsaved-changes flag, so it survives recreation. onCreate either loads the plan by
 * its "PLANS" key on first start or rebinds the retained model, then wires the navigation bar,
 * text watchers, spinner and list scroll listener. Picked workouts and imported plans come back
 * through onActivityResult and mark the plan changed, and saving runs on an IO thread and clears
 * that flag. The model's saveMode flag decides which of two menu layouts the bar shows, and only
 * showSaveMenu and showEditMenu switch it.
 */
package es.zalreto.xproject.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.components.ScrollListView;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ErrorReporter2;
import unnamed.ConfirmLeaveListener;
import unnamed.CustomizePlanViewModel;
import unnamed.PlanType;
import unnamed.DialogClickListener;
import unnamed.CustomPlanDialogListener;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.OnDetectScrollListener;
import unnamed.PlanDay;
import unnamed.PlanDayWorkout;
import unnamed.PlanHelper;
import unnamed.PlanWeek;
import unnamed.SwitchingTextWatcher;
import unnamed.ToastHelper;
import unnamed.WorkoutType;

/**
 * Acts as listener for the navigation bar and the plan type spinner, both registered in onCreate,
 * and for the workout list's scroll detection.
 */
public class Activity_Customize_Plan extends BaseActivity implements NavigationBarView.OnItemSelectedListener, OnDetectScrollListener, AdapterView.OnItemSelectedListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Taken from the activity's ViewModelStore, so it outlives configuration changes. A non-null
     * plan inside it at onCreate means an edit session is being resumed rather than started.
     */
    public CustomizePlanViewModel viewModel;
    public NavigationBarView navigationBar;
    /**
     * Stored plan type keys from R.array.plan_types. The spinner shows R.array.plan_type_labels
     * and the same index is used for both arrays, so the two must keep the same order and length.
     */
    public String[] typeNames;
    public EditText titleField;
    public EditText notesField;
    public ListView workoutList;
    /**
     * File key of the edited plan. It is read from saved state or the intent, replaced by the
     * saved file name after a successful save, and passed to the overview screen and to
     * onSaveInstanceState.
     */
    public String planKey;
    /**
     * Row last opened through openWorkoutAt; a 4645 result writes its new day back at this
     * position.
     */
    public int clickedPosition;
    /**
     * A 100 ms cooldown, not the header's visibility: hideHeader and showHeader both set it and a
     * delayed task clears it, so a burst of scroll events toggles the header at most once per
     * window.
     */
    public boolean headerHidden = false;
    /**
     * A space plus plan_title_suffix formatted with the user's name for non-custom plans, and
     * empty for custom ones.
     */
    public String userSuffix;

    /**
     * Hides the title and type rows only when scrolled past position 0 and no toggle ran in the
     * last 100 ms. Focus is cleared from both text fields on every call, even when nothing is
     * hidden.
     */
    public final void hideHeader(int position) {
        if (position > 0 && !headerHidden) {
            findViewById(R.id.planTitleLayout).setVisibility(View.GONE);
            findViewById(R.id.planTypeLayout).setVisibility(View.GONE);
            headerHidden = true;
            Handler handler = new Handler();
            handler.postDelayed(() -> headerHidden = false, 100);
        }
        titleField.clearFocus();
        notesField.clearFocus();
    }

    /**
     * Mirror of hideHeader: shows the rows again only at position 0, under the same cooldown, and
     * leaves focus alone.
     */
    public final void showHeader(int position) {
        if (position == 0 && !headerHidden) {
            findViewById(R.id.planTitleLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.planTypeLayout).setVisibility(View.VISIBLE);
            headerHidden = true;
            Handler handler = new Handler();
            handler.postDelayed(() -> headerHidden = false, 100);
        }
    }

    @Override
    public final void showHelp() {
        // The swipe and titles entries each join a heading string and its explanation into one
        // line; the drag-and-drop entry is a single string.
        String[] options = {getString(R.string.swipe) + getString(R.string.swipe_info),
                getString(R.string.drag_drop_info),
                getString(R.string.titles) + getString(R.string.titles_info)};
        DialogHelper.showItems(this, options);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        ToastHelper.getInstance().show(getApplicationContext(), R.raw.click);
        switch (id) {

            // Back goes through the same unsaved-changes check as the system back press.
            case R.id.action_back:

                confirmLeave();
                break;


            case R.id.action_new_plan:

                ToastHelper.getInstance().show(getApplicationContext(), R.raw.click);
                View promptView = getLayoutInflater().inflate(R.layout.activity_plan_selector_scratch, null);

                RadioButton smallPlan = promptView.findViewById(R.id.smallPlan);
                RadioButton largePlan = promptView.findViewById(R.id.largePlan);

                // The OK button hands both radio buttons to CustomPlanDialogListener, so the
                // chosen size is read when the dialog is confirmed, not now.
                DialogInterface.OnClickListener onClickListener = new CustomPlanDialogListener(this, smallPlan, largePlan, 1);
                AlertDialog alertD = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                        .setTitle(R.string.custom_plan_size)
                        .setView(promptView)
                        .setPositiveButton(R.string.dialog_ok, onClickListener).
                                setNegativeButton(R.string.dialog_cancel, null)
                        .create();

                // Showing a dialog for an activity that is finishing can fail, so it is skipped
                // then.
                if (!isFinishing()) {
                    DialogHelper.show(alertD);
                }

                break;
            case R.id.action_open_plan:

                // saveMode is true while the save layout is shown, which follows a load or a
                // successful save. In that case the selector opens at once with request 4646;
                // otherwise the user is first asked about saving.
                if (viewModel.saveMode) {

                    Context context = getApplicationContext();
                    Intent newIntent = new Intent(context, Activity_PlanSelector.class);
                    // A result carrying "PLANS" is handled in onActivityResult, where that plan's
                    // weeks are appended to this one.
                    startActivityForResult(newIntent, 4646);

                } else {

                    DialogHelper.showConfirm(this, String.format(getString(R.string.dialog_save_changes)),
                            new DialogClickListener(this, 2), null);
                }
                break;
            case R.id.action_save_plan:

                ToastHelper.getInstance().show(getApplicationContext(), R.raw.click);
                // Every week is normalized before the fields are copied and the write starts.
                for (PlanWeek week : viewModel.getPlan()) {
                    week.normalize();
                }
                EditText planTitle = findViewById(R.id.planTitle);
                EditText planComments = findViewById(R.id.commentsLayout);

                // The notes field starts as the localized title; once its text differs, titleKey
                // is emptied, while unedited notes keep it.
                if (!planComments.getText().toString().equals(viewModel.getPlan().getLocalizedTitle())) {
                    viewModel.getPlan().titleKey = "";
                }
                viewModel.getPlan().title = planTitle.getText().toString();
                viewModel.getPlan().defaultTitle = planComments.getText().toString();
                // spinnerPosition indexes typeNames and is mapped to that PlanType's key.
                viewModel.getPlan().label = PlanType.find(typeNames[viewModel.spinnerPosition]).key;

                // Disabled until the save finishes, so a second tap cannot start another write of
                // the same plan.
                item.setEnabled(false);

                // save the plan in the background and report back on the main thread
                Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    // saved is true when saveUserPlan returns a non-null value; the write runs on
                    // Schedulers.io().
                    subscriber.onNext(viewModel.plan.saveUserPlan() != null);
                    subscriber.onCompleted();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(saved -> {

                            // Re-enabled whatever the outcome. On success the changed flag is
                            // cleared, planKey takes the file name the plan was saved under, and
                            // the bar returns to the save layout.
                            item.setEnabled(true);
                            if (saved) {
                                viewModel.changed = false;
                                planKey = viewModel.getPlan().fileName;
                                showSaveMenu();
                            }
                        });

                break;

            case R.id.action_show_week: {

                // planKey may be empty for a plan never saved; onCreate disables this item in that
                // case.
                Intent i = new Intent(this, Activity_PlanOverview.class);
                i.putExtra("PLANS", planKey);
                startActivity(i);
            }
            break;
        }
        // Returning false keeps the bar from marking the tapped item as selected; every action is
        // handled above instead.
        return false;
    }

    @Override
    public final void handleBackPress() {
        // The system back press gets the same unsaved-changes prompt as the back item.
        confirmLeave();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. A "WORKOUT" extra takes
        // precedence: "PLANS" is only read when no workout came back, and the request code is not
        // checked for an import.
        if (resultCode == Activity.RESULT_OK && (data != null)) {

            String addedWorkouts = data.getStringExtra("WORKOUT");
            boolean isCustom = data.getBooleanExtra("CUSTOM", false);
            String planToImport = data.getStringExtra("PLANS");

            if (!TextUtils.isEmpty(addedWorkouts)) {

                // If type equals none of the five constants below, every type flag and rest end up
                // false.
                WorkoutType type = WorkoutType.fromName(data.getStringExtra("WORKOUT_TYPE"));
                // 4645 works on a clone of the selected day, so the listed day stays untouched
                // until replaceDay puts the copy at clickedPosition. For example, a rest row at
                // position 3 given a RUNNING workout becomes a copy with running true, rest false
                // and intensity 100 at row 3.
                if (requestCode == 4645) {

                    PlanDay updatedDay = viewModel.selectedDay.clone();
                    // Intensity is reset to 100 for any newly chosen workout.
                    updatedDay.workout.intensity = 100;
                    updatedDay.workout.fileName = addedWorkouts;
                    updatedDay.workout.custom = isCustom;
                    updatedDay.workout.tss = data.getIntExtra("WORKOUT_TSS", 0);
                    updatedDay.workout.time = data.getLongExtra("WORKOUT_TIME", 0L);
                    updatedDay.workout.comments = data.getStringExtra("WORKOUT_COMMENTS");
                    updatedDay.workout.outdoor = WorkoutType.OUTDOOR.equals(type);
                    updatedDay.workout.running = WorkoutType.RUNNING.equals(type);
                    updatedDay.workout.swimming = WorkoutType.SWIMMING.equals(type);
                    updatedDay.workout.gym = WorkoutType.GYM.equals(type);
                    updatedDay.rest = WorkoutType.REST.equals(type);
                    viewModel.replaceDay(updatedDay, clickedPosition);

                } else if (requestCode == 4644) {

                    PlanDay day = viewModel.selectedDay;
                    if (day != null) {
                        day.workout.intensity = 100;
                        viewModel.selectedDay.workout.fileName = addedWorkouts;
                        viewModel.selectedDay.workout.custom = isCustom;
                        viewModel.selectedDay.workout.tss = data.getIntExtra("WORKOUT_TSS", 0);
                        viewModel.selectedDay.workout.time = data.getLongExtra("WORKOUT_TIME", 0L);
                        viewModel.selectedDay.workout.comments = data.getStringExtra("WORKOUT_COMMENTS");
                        viewModel.selectedDay.workout.outdoor = WorkoutType.OUTDOOR.equals(type);
                        viewModel.selectedDay.workout.running = WorkoutType.RUNNING.equals(type);
                        viewModel.selectedDay.workout.swimming = WorkoutType.SWIMMING.equals(type);
                        viewModel.selectedDay.workout.gym = WorkoutType.GYM.equals(type);
                        viewModel.selectedDay.rest = WorkoutType.REST.equals(type);

                    } else {

                        Log.w("Activity_Customize_Plan", "mViewmodel.day is null!!");
                    }
                }

                // Runs for both request codes: the list redraws, the plan counts as changed and
                // the bar switches to the edit layout.
                viewModel.plan.refreshAdapter(false);
                viewModel.changed = true;
                showEditMenu();

            } else if (!TextUtils.isEmpty(planToImport)) {

                // The imported plan is loaded with the same flags as the edited one. Its weeks are
                // appended after the current ones, and assignDayNumbers(true) renumbers days over
                // the whole list. Any exception is shown in an error dialog with its text
                // appended.
                PlanHelper importedPlan = new PlanHelper(this, planToImport);
                try {

                    importedPlan.loadPlan(false, true);
                    ToastHelper.getInstance().show(getApplicationContext(), R.raw.click);
                    viewModel.plan.getPlan().addAll(importedPlan.getPlan());
                    viewModel.plan.assignDayNumbers(true);
                    viewModel.changed = true;
                    showEditMenu();

                } catch (Exception e) {

                    DialogHelper.showError(this, getString(R.string.plan_import_error) + e);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Any exception during setup is shown, reported through ErrorReporter2 and ends the
        // activity.
        try {

            super.onCreate(savedInstanceState);
            userSuffix = "";

            // obtain viewmodel
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory store2 = getDefaultViewModelProviderFactory();
            CreationExtras store3 = getDefaultViewModelCreationExtras();
            // The same instance comes back after rotation, so the plan, selection and flags kept
            // there survive.
            viewModel = new ViewModelProvider(store, store2, store3).get(CustomizePlanViewModel.class);

            setContentView(R.layout.activity_customize_plan);
            navigationBar = findViewById(R.id.custom_navigation);
            navigationBar.setOnItemSelectedListener(this);

            titleField = findViewById(R.id.planTitle);
            notesField = findViewById(R.id.commentsLayout);
            workoutList = findViewById(R.id.workoutListView);
            typeNames = getResources().getStringArray(R.array.plan_types);

            // A null plan means nothing is retained, so the plan is loaded from its key.
            if (viewModel.getPlan() == null) {
                if (savedInstanceState != null) {
                    // The saved key wins over the intent, so a recreated activity reloads the plan
                    // under the name it was last saved as.
                    planKey = savedInstanceState.getString("PLANS");
                } else {
                    planKey = getIntent().getExtras().getString("PLANS");
                }

                // With no key there is no file to show by week, so the week item is disabled.
                if (TextUtils.isEmpty(planKey)) {

                    Drawable weekIcon = this.getDrawable(R.drawable.ic_week);
                    DrawableUtils.disableMenuItem(navigationBar.getMenu(), R.id.action_show_week, weekIcon);
                }

                // The plan is loaded with the user's FTP from preferences.
                viewModel.plan = new PlanHelper(this, planKey, PreferencesHelper.getInstance().getFtp());
                viewModel.plan.loadPlan(false, true);

                // A failed load reports the key from the intent, not planKey, then finishes.
                if (viewModel.getPlan() == null) {
                    DialogHelper.showError(this, String.format(
                            getString(R.string.file_load_error),
                            getIntent().getExtras().getString("PLANS")));
                    finish();
                    return;
                }

                // si es el plan por defecto, actualizo la fecha
                if (preferences.getSettings().getPlanFile().equals(viewModel.getPlan().fileName)) {

                    preferences.getSettings().setLatestPlanChange(Calendar.getInstance().getTimeInMillis());
                }

                // añadir nombre de usuario al titulo del plan
                if (!viewModel.getPlan().isCustom()) {

                    // Only non-custom plans get the user's name formatted into the suffix; custom
                    // plans keep an empty suffix.
                    userSuffix = String.format(" " + getString(R.string.plan_title_suffix), preferences.getUser().getName());
                }
                // With an empty suffix contains is always true, so a custom plan's title shows as
                // stored. Otherwise title "Base" with suffix S shows as "Base"+S, and a title
                // already containing S is left alone, so the suffix is not doubled. A null title
                // becomes "" plus the suffix.
                if (viewModel.getPlan().title != null && viewModel.getPlan().title.contains(userSuffix)) {
                    titleField.setText(viewModel.getPlan().title);
                } else {
                    titleField.setText((viewModel.getPlan().title != null ? viewModel.getPlan().title : "") + userSuffix);
                }

                String currentPlanType = viewModel.getPlan().label;

                // Stays 0 when the label matches no entry or is null.
                int position = 0;
                for (int index = 0; index < typeNames.length; index++) {

                    if (typeNames[index].equals(currentPlanType)) {
                        position = index;
                        break;
                    }
                }
                viewModel.spinnerPosition = position;
                // A first load always ends in the save layout.
                showSaveMenu();

            } else {

                // The retained model is rebound to this new activity instance.
                viewModel.bindActivity(this);
                titleField.setText(viewModel.getPlan().title);

                // saveMode is first set to the opposite of the wanted layout, so the guard in
                // showEditMenu or showSaveMenu passes and the new bar gets its icons drawn.
                if (viewModel.changed) {
                    viewModel.saveMode = true;
                    showEditMenu();
                } else {
                    viewModel.saveMode = false;
                    showSaveMenu();
                }
            }

            // Runs on both first load and resumed sessions.
            notesField.setText(viewModel.getPlan().getLocalizedTitle());

            ScrollListView list = findViewById(R.id.workoutListView);
            list.setOnDetectScrollListener(this);

            // Attached after the fields are filled, so filling them does not reach the watcher;
            // one instance is shared by both fields.
            SwitchingTextWatcher viewWatcher = new SwitchingTextWatcher(this, 1);
            titleField.addTextChangedListener(viewWatcher);
            notesField.addTextChangedListener(viewWatcher);

            Spinner spinner = findViewById(R.id.planTypeSelector);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.plan_type_labels, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The stored selection is restored before the listener is attached.
            spinner.setSelection(viewModel.spinnerPosition);
            spinner.setOnItemSelectedListener(this);

            initAdBanner();
            setupReviewPrompt();

        } catch (Exception e) {

            DialogHelper.showError(this, e.getMessage());
            ErrorReporter2.getInstance().report(e);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Copies the field text back into the plan, so a retained model keeps the typed title and
        // notes across recreation. This is skipped when no plan was loaded.
        String title = titleField.getText().toString();
        if (viewModel.getPlan() != null) {
            viewModel.plan.getPlan().title = title;
        }
        String comments = notesField.getText().toString();
        if (viewModel.getPlan() != null) {
            viewModel.plan.getPlan().defaultTitle = comments;
        }
        super.onDestroy();
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Only the type spinner is handled. A new position marks the plan changed, while
        // showEditMenu runs on any selection, including the current one.
        if (parent.getId() == R.id.planTypeSelector) {
            if (pos != viewModel.spinnerPosition) {
                viewModel.changed = true;
            }
            viewModel.spinnerPosition = pos;
            showEditMenu();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Only the key is saved; when no retained model supplies the plan on recreation, onCreate
        // reloads it from this key.
        outState.putString("PLANS", planKey);
        super.onSaveInstanceState(outState);
    }

    /**
     * With unsaved changes the choice goes to ConfirmLeaveListener; otherwise the activity leaves
     * at once.
     */
    public final void confirmLeave() {
        if (viewModel.changed) {
            DialogHelper.showConfirm(this,
                    String.format(getString(R.string.dialog_save_changes)), new ConfirmLeaveListener(this, 0), null);
        } else {
            goBackToPlans();
        }
    }

    /**
     * Acts only on a change from the edit layout. The open item gets the ic_save icon and the save
     * item is disabled, and then saveMode is set so repeated calls do nothing.
     */
    public final void showSaveMenu() {

        if (!viewModel.saveMode) {

            Drawable saveIcon = getDrawable(R.drawable.ic_save);
            String title = getString(R.string.menu_open);
            DrawableUtils.setMenuItemIconAndTitle(navigationBar.getMenu(), R.id.action_open_plan, saveIcon, title);

            Drawable infoIcon = getDrawable(R.drawable.ic_edit);
            DrawableUtils.disableMenuItem(navigationBar.getMenu(), R.id.action_save_plan, infoIcon);

            viewModel.saveMode = true;
        }
    }

    /**
     * The reverse of showSaveMenu. The open item gets the folder icon, the save item is enabled
     * with the check icon, and saveMode is cleared.
     */
    public final void showEditMenu() {

        if (viewModel.saveMode) {

            Drawable saveIcon = getDrawable(R.drawable.ic_folder);
            String title = getString(R.string.menu_open);

            DrawableUtils.setMenuItemIconAndTitle(navigationBar.getMenu(), R.id.action_open_plan, saveIcon, title);

            Drawable infoIcon = getDrawable(R.drawable.ic_check);
            DrawableUtils.enableMenuItem(navigationBar.getMenu(), R.id.action_save_plan, infoIcon);

            viewModel.saveMode = false;
        }
    }

    /**
     * A plan not visible to the user returns to the caller when launched with "CALLER_ACTIVITY",
     * or else to the plan filter screen. A visible plan opens in Activity_Plan by file name.
     */
    public final void goBackToPlans() {

        if (!viewModel.getPlan().isVisibleToUser()) {
            if (getIntent().hasExtra("CALLER_ACTIVITY")) {
                navigateBack(false);
            } else {
                startActivity(new Intent(this, Activity_PlanFilter.class));
                finish();
            }
        } else {
            Intent i = new Intent(this, Activity_Plan.class);
            i.putExtra("PLANS", viewModel.getPlan().fileName);
            startActivity(i);
            finish();
        }
    }

    public final void openWorkoutAt(int pos) {

        // Stored first, so a later 4645 result knows which row to replace.
        clickedPosition = pos;
        PlanDay workoutDay = (PlanDay) workoutList.getItemAtPosition(pos);
        PlanDayWorkout workout = workoutDay.workout;

        // Rest days are edited here through a comments dialog; its OK button passes the day and
        // the comments field to CustomPlanDialogListener.
        if (workoutDay.rest) {

            View dayFrame = getLayoutInflater().inflate(R.layout.activity_edit_restday, null);
            EditText dayComments = dayFrame.findViewById(R.id.restdayComments);
            // Empty comments leave the field blank.
            if (!TextUtils.isEmpty(workout.comments)) {
                dayComments.setText(workout.comments);
            }
            final AlertDialog AlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                    .setTitle(getString(R.string.edit_rest_day_title)).setView(dayFrame)
                    .setPositiveButton(R.string.dialog_ok, new CustomPlanDialogListener(this, workoutDay, dayComments, 2))
                    .setNegativeButton(R.string.dialog_cancel, null).create();

            DialogHelper.show(AlertDialog);

        } else {

            ToastHelper.getInstance().show(getApplicationContext(), R.raw.click);
            Context context = getApplicationContext();
            // Other days open the workout screen with caller code 5 through plain startActivity,
            // so no result comes back here from it.
            Intent i = new Intent(context, Activity_Workout.class);
            i.putExtra("WORKOUT", workout.fileName);
            i.putExtra("CALLER_ACTIVITY", 5);
            startActivity(i);
        }
    }

    /**
     * Records the day at pos as both selectedDay and lastSelectedDay, along with the rest flag and
     * position. A later 4644 or 4645 result edits selectedDay.
     */
    public final void selectDay(int pos, boolean isRest) {

        ToastHelper.getInstance().show(getApplicationContext(), R.raw.click);
        viewModel.selectedDay = (PlanDay) workoutList.getItemAtPosition(pos);
        viewModel.lastSelectedDay = viewModel.selectedDay;
        viewModel.restSelected = isRest;
        viewModel.selectedPosition = pos;
    }

    /**
     * Copy-or-cut state of the row actions: whether the copied day (viewModel's movedDay) is cut
     * from cutPosition, and the menu item that pastes it.
     */
    public boolean cutMode;
    public int cutPosition;
    public MenuItem pasteButton;

    /**
     * Moves the session of the day at position one day up or down: the two days swap their
     * sessions and keep their dates. Week header rows are stepped over.
     */
    public final void moveWorkout(int position, boolean up) {
        java.util.ArrayList<PlanDay> days = viewModel.plan.getDays();
        int step = up ? -1 : 1;
        int other = position + step;
        // Other is bounds-checked before indexing. Example with rows [fixed, A, B, fixed, C]:
        // moving B (2) down skips row 3 and swaps with C at 4, while moving A (1) up runs to -1
        // and changes nothing.
        while (other >= 0 && other < days.size() && days.get(other).fixed) {
            other += step;
        }
        // Also rejects an out-of-range position and a move with no non-fixed row left in that
        // direction.
        if (position < 0 || position >= days.size() || other < 0 || other >= days.size()) {
            return;
        }
        PlanDay day = days.get(position);
        PlanDay neighbour = days.get(other);
        // Only the session and rest flag swap; every other PlanDay field stays with its row.
        PlanDayWorkout session = day.workout;
        day.workout = neighbour.workout;
        neighbour.workout = session;
        boolean rest = day.rest;
        day.rest = neighbour.rest;
        neighbour.rest = rest;
        day.modified = true;
        neighbour.modified = true;
        viewModel.changed = true;
        // Uses refreshAdapter(false), unlike the rebuild with true in refreshDays.
        viewModel.plan.refreshAdapter(false);
    }

    /** The day list is built again over the plan's days (a new adapter on the list). */
    public final void refreshDays() {
        viewModel.plan.refreshAdapter(true);
    }
}
