package unnamed;

/**
 * The view model of a running workout as its save and error paths see it: WorkoutController for
 * structured workouts, GpxRaceController for GPX routes.
 */
public interface WorkoutStateHolder {

    /** Reports a failure of the running workout to the user. */
    void onError(Exception e);

    /** Called once the workout's session has ended and been handed over for saving. */
    default void onSessionEnd() {
    }

    /** Clears the session totals once the workout is done. */
    default void reset() {
    }
}
