package es.zalreto.xproject.model;

import es.zalreto.xproject.preferences.DevicesConstantsHelper;

/**
 * Snapshot of the speed-to-power coefficients, roller position and timestamp held by
 * DevicesConstantsHelper.
 */
public class S4P {

    public float linear;
    public float parabolic;
    public int position;
    public long timestamp;

    /**
     * Ignores this instance's own fields and returns a fresh object filled from the helper's
     * singleton at call time.
     */
    public S4P build() {
        S4P s4P = new S4P();
        s4P.linear = DevicesConstantsHelper.getInstance().getSpeed4PowerLinear();
        s4P.parabolic = DevicesConstantsHelper.getInstance().getSpeed4PowerParabolic();
        s4P.position  = DevicesConstantsHelper.getInstance().getSpeed4PRollerPosition();
        s4P.timestamp = DevicesConstantsHelper.getInstance().getS4PTimestamp();
        return s4P;
    }

}
