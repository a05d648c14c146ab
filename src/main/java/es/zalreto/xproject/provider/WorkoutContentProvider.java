/*
 * Answers any query with a WorkoutCursor that describes today's workout stored in
 * PreferencesHelper, with the details placed in the cursor's extras bundle. When no workout is
 * stored, it returns a "Rest" cursor that carries an empty plan day's file name. Each query also
 * triggers a WorkoutSync.
 */
package es.zalreto.xproject.provider;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.PlanDay;
import unnamed.Workout;
import unnamed.WorkoutCursor;
import unnamed.WorkoutSync;
import unnamed.WorkoutUtils;

public class WorkoutContentProvider extends VinContentProvider {

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        // Initialises the helper with this provider's context on every query, before the stored
        // workout is read.
        PreferencesHelper.getInstance().init(getContext());

        Workout todayWorkout = PreferencesHelper
                .getInstance().getWod();

        Bundle bundle = new Bundle();

        WorkoutCursor cursor;

        if(todayWorkout != null ) {

            String workoutName = todayWorkout.getName();

            cursor = new WorkoutCursor(workoutName);

            // tss and time are added only for base-type workouts, with TSS computed from the
            // argument 100. Other workouts carry only the XML and the name.
            if(todayWorkout.isBaseType()){

                bundle.putInt("tss", todayWorkout.computeTss(100));

                bundle.putLong("time", todayWorkout.getDuration());

            }

            bundle.putString("workout", WorkoutUtils
                    .readWorkoutXml(getContext(), todayWorkout));

            bundle.putString("workout_name", todayWorkout.getName());

        }
        else {
            cursor = new WorkoutCursor("Rest");

            // The rest case sends an empty plan day's file name as workout_name and includes no
            // workout XML.
            bundle.putString("workout_name", PlanDay.emptyDay(0).workout.fileName);
        }

        // The sync runs on every query, after the bundle is built and before the cursor is
        // returned.
        WorkoutSync.instance().sync(getContext());

        cursor.extras = bundle;

        return cursor;
    }

}
