package unnamed;

/**
 * Told when a workout shared for a competition has been stored (ResultCallback3), so the screen
 * that shared it can mark it (RewardAdListener).
 */
public interface AdLoadedListener {
    void onAdLoaded(Workout workout);
}
