package unnamed;

import android.view.animation.Interpolator;

/**
 * Runs an animation speed times over its duration: the input fraction is multiplied by speed, so
 * a 60 s spin with speed 75 turns 75 times, and speed 1 is linear.
 */
public final class SpeedInterpolator implements Interpolator {
    public final float speed;

    public SpeedInterpolator(float speed) {
        this.speed = speed;
    }

    @Override
    public final float getInterpolation(float input) {
        return input * this.speed;
    }
}
