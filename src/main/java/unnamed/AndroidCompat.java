package unnamed;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * Access to Android API that requires specific API levels.
 */
public abstract class AndroidCompat {

    /**
     * SdkExtensions only exists from API 30, so callers must check the SDK level before calling.
     */
    public static int getSdkExtensionS() {
        // 31 is the API level of Android 12 (S)
        return SdkExtensions.getExtensionVersion(31);
    }

    public static void doNothing() {
    }

    /**
     * Constructs a new {@link WindowInsetsAnimation.Bounds} instance.
     *
     * @param lowerBound
     *            The initial state of the animation which is where the insets start.
     * @param upperBound
     *            The end state of the animation which is where the insets end once animation has finished.
     */
    public static WindowInsetsAnimation.Bounds newWindowInsetsBounds(Insets lowerBound, Insets upperBound) {
        // WindowInsetsAnimation and its Bounds exist only from API 30; nothing here checks the
        // level.
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    /**
     * Constructs a new {@link WindowInsetsAnimation} instance.
     *
     * @param typeMask
     *            Carries Types of inset which this animation will affect, encoded as a bitmask of insets types.
     * @param interpolator
     *            The interpolator used for this animation.
     * @param durationMillis
     *            The duration of this animation in milliseconds.
     */
    public static WindowInsetsAnimation newWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static int getAdServicesExtension() {
        // 1000000 is the extension id of the ad services module
        return SdkExtensions.getExtensionVersion(1000000);
    }

    /**
     * A null package means the calling app's package. A pid of 0 matches all processes, and a
     * maxNum of 0 returns every record. Needs API 30.
     */
    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
