/*
 * A concrete list type lets Gson read a JSON array of workouts directly.
 */
package es.zalreto.xproject.trainerday.workouts.model;

import java.util.ArrayList;

public class TrainerdayWorkoutsResult extends ArrayList<TrainerdayWorkout> {
}
