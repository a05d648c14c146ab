/*
 * Shared form of a Workout, built by copying its name, owner fields, duration and type and
 * stamping the current time.
 */
package es.zalreto.xproject.model;

import java.util.Calendar;

import unnamed.FileNames;
import unnamed.Workout;

public class SharedWorkout extends Shared {

    public SharedWorkout(){}

    public SharedWorkout(Workout workout) {
        this.name = workout.getName();
        this.creator = workout.subtitle;
        this.creatorUuid = workout.owner;
        this.timestamp = Calendar.getInstance().getTimeInMillis();
        // The uuid is the workout's file name without its extension.
        this.uuid = FileNames.stripExtension(workout.getFileName());
        // tss and intensityFactor are both computed with the argument 100.
        this.tss = workout.computeTss(100);
        this.time = workout.getDuration();
        this.intensityFactor = workout.getIntensityFactor(100);
        this.type = workout.type.name();
    }
}
