package unnamed;

/**
 * Told that a workout was shared to the competition (ResultCallback3, after the upload), so the
 * screen can mark its share button.
 */
public interface AdLoadedListener {
    void onAdLoaded(Workout workout);
}
