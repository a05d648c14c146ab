package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_WorkoutEditor;

/**
 * Choices of the editor when a shared workout that already has a file is saved: kind 0 keeps its
 * file (the save is confirmed and written over it), kind 1 saves it as a new unpublished workout
 * under a new random name, as a new workout is saved.
 */
public final class SaveWorkoutListener implements DialogInterface.OnClickListener {
    public final AdapterHolder viewModel;
    public final Workout workout;
    public final Activity_WorkoutEditor activity;
    public final int kind;

    public SaveWorkoutListener(AdapterHolder viewModel, Workout workout, Activity_WorkoutEditor activity) {
        this.viewModel = viewModel;
        this.workout = workout;
        this.activity = activity;
        this.kind = 0;
    }

    public SaveWorkoutListener(AdapterHolder viewModel, Activity_WorkoutEditor activity, Workout workout, int kind) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.workout = workout;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 2 is the yes of AdapterHolder.loadWorkout's question on a started session: the
        // session is kept as it is (the no, DialogClickListener2 kind 21, clears its start).
        if (this.kind == 2) {
            return;
        }
        if (this.kind == 0) {
            this.viewModel.saveConfirmed = true;
        } else {
            this.workout.fileName = NumberFormats.randomString(20) + ".xml";
            this.viewModel.isNewFile = true;
            this.workout.published = false;
        }
        this.viewModel.loadWorkout(this.activity, this.workout);
    }
}
