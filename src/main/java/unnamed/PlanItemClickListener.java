/*
 * Handles a click on one row of a training-plan editor, with the action code choosing what happens
 * to the item at the stored position. Most branches first write the position into the activity's
 * clickedPosition and select that list item in the view model. They then edit the plan in place,
 * open the workout picker for a result, show a time dialog, or delete the item. Paste (action 0)
 * copies the stored moved day's workout into the clicked slot. In cut mode it then deletes the
 * original, and the deletion index must allow for the shift caused by an insertion. Action 1 and
 * every code outside 0 to 5 both move the workout, differing only in the flag passed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;

public final class PlanItemClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick: 0 pastes, 1 and any value outside 0 to 5 move, 2 and 4 open the
     * workout picker, 3 edits the time, and 5 deletes.
     */
    public final int action;
    public final Activity_Customize_Plan activity;
    /**
     * Index into the activity's workout list, resolved through getItemAtPosition only when the
     * click happens.
     */
    public final int position;

    public PlanItemClickListener(Activity_Customize_Plan activity, int position, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    // Paste the copied workout onto the clicked slot
                    Activity_Customize_Plan activity = this.activity;
                    CustomizePlanViewModel editor = activity.viewModel;
                    // The click does nothing unless a day was copied or cut earlier, because a
                    // null moved day skips the whole branch.
                    if (editor.getMovedDay() != null) {
                        // clickedPosition is stored on the activity because the cut-mode deletion
                        // below compares the cut slot against it.
                        int position = activity.clickedPosition = this.position;
                        editor.selectedDay = (PlanDay) activity.workoutList.getItemAtPosition(position);
                        PlanDay copied;
                        // Loads the copied workout's file at the copied day's intensity to learn
                        // its category. If no workout loads, the category stays null and every
                        // type flag set below becomes false.
                        WorkoutChart workoutFile = new WorkoutChart((copied = activity.viewModel.getMovedDay()).workout.fileName, copied.getIntensity());
                        workoutFile.loadScaledWorkout(activity);
                        WorkoutType copiedType = workoutFile.workout != null ? workoutFile.workout.category : null;
                        CustomizePlanViewModel currentEditor = activity.viewModel;
                        PlanDay selected = currentEditor.selectedDay;
                        // A rest slot is overwritten in place, while any other slot gets a new day
                        // inserted at the clicked position, which pushes the existing items from
                        // there down by one.
                        boolean inserted = !selected.rest;
                        // For a rest slot, the file name, TSS, time, title and comments are copied
                        // and the type flags are derived from the loaded category. The slot stays
                        // a rest day only if the copied category is REST.
                        if (selected.rest) {
                            PlanDayWorkout source = currentEditor.getMovedDay().workout;
                            String name = source.fileName;
                            PlanDayWorkout target = selected.workout;
                            target.fileName = name;
                            target.tss = source.tss;
                            target.time = source.time;
                            target.title = source.title;
                            target.comments = source.comments;
                            target.outdoor = WorkoutType.OUTDOOR.equals(copiedType);
                            PlanDay selectedSlope = activity.viewModel.selectedDay;
                            boolean slope = WorkoutType.RUNNING.equals(copiedType);
                            selectedSlope.workout.running = slope;
                            PlanDay selectedResistance = activity.viewModel.selectedDay;
                            boolean resistance = WorkoutType.SWIMMING.equals(copiedType);
                            selectedResistance.workout.swimming = resistance;
                            PlanDay selectedHeartRate = activity.viewModel.selectedDay;
                            boolean heartRate = WorkoutType.GYM.equals(copiedType);
                            selectedHeartRate.workout.gym = heartRate;
                            activity.viewModel.selectedDay.rest = WorkoutType.REST.equals(copiedType);
                        } else {
                            // Edits a clone so the day already in this slot is kept, and the
                            // filled-in copy is inserted in front of it at the clicked position.
                            PlanDay copy = selected.clone();
                            PlanDayWorkout source = activity.viewModel.getMovedDay().workout;
                            String name = source.fileName;
                            PlanDayWorkout target = copy.workout;
                            target.fileName = name;
                            target.tss = source.tss;
                            target.title = source.title;
                            target.time = source.time;
                            target.comments = source.comments;
                            target.outdoor = WorkoutType.OUTDOOR.equals(copiedType);
                            target.running = WorkoutType.RUNNING.equals(copiedType);
                            target.swimming = WorkoutType.SWIMMING.equals(copiedType);
                            target.gym = WorkoutType.GYM.equals(copiedType);
                            copy.rest = WorkoutType.REST.equals(copiedType);
                            activity.viewModel.pushSession(copy, activity.clickedPosition);
                        }
                        CustomizePlanViewModel editorAfter = activity.viewModel;
                        if (activity.cutMode) {
                            // A cut workout is removed from its old slot
                            editorAfter.selectedDay = editorAfter.getMovedDay();
                            int cutPosition = activity.cutPosition;
                            // Only an insertion shifts items. For example, a day cut from slot 5
                            // and pasted by insertion at slot 2 has moved to slot 6, so 5 + 1 is
                            // deleted. A day cut from slot 1, or one pasted onto a rest slot, is
                            // deleted at its recorded index.
                            if (inserted && cutPosition > activity.clickedPosition) {
                                editorAfter.deleteSession(cutPosition + 1);
                            } else {
                                editorAfter.deleteSession(cutPosition);
                            }
                        } else if (activity.pasteButton != null) {
                            activity.pasteButton.setVisible(false);
                        }
                        // Marks the plan as changed and redraws the list. Clearing the moved day
                        // afterwards makes any further paste click a no-op until another copy or
                        // cut.
                        activity.viewModel.changed = true;
                        activity.viewModel.plan.refreshAdapter(false);
                        activity.viewModel.setMovedDay(null);
                        ToastHelper.getInstance();
                        Context applicationContext = activity.getApplicationContext();
                        ToastHelper.playSound(applicationContext, R.raw.main_toast);
                    }
                    return;
                }
            // Moves the workout with the flag true. The default branch makes the same call with
            // false.
            case 1:
                this.activity.moveWorkout(this.position, true);
                return;
            case 2:
                {
                    Activity_Customize_Plan activity = this.activity;
                    ToastHelper.getInstance();
                    Context applicationContext = activity.getApplicationContext();
                    ToastHelper.playSound(applicationContext, R.raw.main_toast);
                    int position = activity.clickedPosition = this.position;
                    activity.viewModel.selectedDay = (PlanDay) activity.workoutList.getItemAtPosition(position);
                    Intent intent = new Intent(activity.getApplicationContext(), Activity_WorkoutFilter.class);
                    // Extras tell the picker that it was opened from plan customisation, with
                    // caller value 4.
                    intent.putExtra("CUSTOMIZE_PLAN", true);
                    intent.putExtra("CALLER_ACTIVITY", 4);
                    // The request code depends on the selected day's rest flag, 4644 for a rest
                    // slot and 4645 otherwise, so the result callback can tell the two cases
                    // apart.
                    if (activity.viewModel.selectedDay.rest) {
                        activity.startActivityForResult(intent, 4644);
                    } else {
                        activity.startActivityForResult(intent, 4645);
                    }
                    return;
                }
            case 3:
                {
                    Activity_Customize_Plan activity = this.activity;
                    int position = activity.clickedPosition = this.position;
                    PlanDay item = (PlanDay) activity.workoutList.getItemAtPosition(position);
                    // Only special days open the time dialog, and a click on any other day does
                    // nothing here.
                    if (item.isSpecial()) {
                        View dialogView = activity.getLayoutInflater().inflate(R.layout.plan_item_click_listener_dialog, null);
                        TextView input = (TextInputEditText) dialogView.findViewById(R.id.input);
                        TextInputLayout layout = (TextInputLayout) dialogView.findViewById(R.id.layout_36a);
                        // Fills the field with the day's current time as text. The dialog is not
                        // cancelable, so it closes only through its buttons, and the positive
                        // button's listener receives the layout, field and day.
                        input.setText("" + item.workout.time);
                        DialogHelper.show(new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.workout_filter_filter_dialog))
                                .setTitle(activity.getString(R.string.plan_item_click_listener_title)).setCancelable(false).setView(dialogView)
                                .setPositiveButton(R.string.plan_positive_button, new PlanDialogListener(activity, layout, input, item, 1))
                                .setNegativeButton(R.string.workout_filter_negative_button, null).create());
                    }
                    return;
                }
            case 4:
                {
                    Activity_Customize_Plan activity = this.activity;
                    ToastHelper.getInstance();
                    Context applicationContext = activity.getApplicationContext();
                    ToastHelper.playSound(applicationContext, R.raw.main_toast);
                    int position = activity.clickedPosition = this.position;
                    activity.viewModel.selectedDay = (PlanDay) activity.workoutList.getItemAtPosition(position);
                    Intent intent = new Intent(activity.getApplicationContext(), Activity_WorkoutFilter.class);
                    // For special days, the current comments, TSS and time go along as extras.
                    // Unlike action 2, this branch always uses request code 4644.
                    if (activity.viewModel.selectedDay.isSpecial()) {
                        intent.putExtra("WORKOUT_COMMENTS", activity.viewModel.selectedDay.workout.comments);
                        intent.putExtra("WORKOUT_TSS", activity.viewModel.selectedDay.workout.tss);
                        intent.putExtra("WORKOUT_TIME", activity.viewModel.selectedDay.workout.time);
                    }
                    intent.putExtra("CUSTOMIZE_PLAN", true);
                    intent.putExtra("CALLER_ACTIVITY", 4);
                    activity.startActivityForResult(intent, 4644);
                    return;
                }
            case 5:
                {
                    Activity_Customize_Plan activity = this.activity;
                    ToastHelper.getInstance();
                    Context applicationContext = activity.getApplicationContext();
                    ToastHelper.playSound(applicationContext, R.raw.main_toast);
                    CustomizePlanViewModel editor = activity.viewModel;
                    AdapterView list = activity.workoutList;
                    int position = this.position;
                    // Unlike the other branches, this one selects the day without writing
                    // clickedPosition.
                    editor.selectedDay = (PlanDay) list.getItemAtPosition(position);
                    // If the delete or the refresh throws, the user sees an error dialog that
                    // includes the exception text, and the click handler does not crash.
                    try {
                        activity.viewModel.deleteSession(position);
                        activity.viewModel.plan.refreshAdapter(false);
                    } catch (Exception e) {
                        DialogHelper.showError(activity, activity.getString(R.string.main_error_dialog) + e);
                    }
                    return;
                }
            default:
                this.activity.moveWorkout(this.position, false);
                return;
        }
    }
}
