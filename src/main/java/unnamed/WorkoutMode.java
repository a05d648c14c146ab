package unnamed;

/**
 * Sport of a workout as the Garmin upload names it (Workout.getMode).
 */
public enum WorkoutMode {
    CYCLING,
    RUN,
    SWIM,
    STRENGTH
}
