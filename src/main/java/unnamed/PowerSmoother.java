package unnamed;

import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The W' balance model of a session: critical power (W) and W' (J) of the user, and the running
 * depletion, balance and deficit that ViewOwner updates on each power reading. SlopeCalculator
 * fits critical power and W' from two efforts.
 */
public final class PowerSmoother {

    /** Session start, System.currentTimeMillis(). */
    public long startTime = System.currentTimeMillis();
    /** Milliseconds from startTime at the previous update. */
    public double lastElapsed;
    /** Readings below this power count as this power, without filtering. */
    public int minPower;
    public int criticalPower;
    public double wPrime;
    /** W' spent (negative) since the start; 0 is a full W'. */
    public double depletion;
    public double balance;
    /** Share of a positive depletion added on top of W' (0 caps the balance at W'). */
    public double recoveryFactor;
    public int deficit;
    public int minDeficit;
    public final PowerFilter powerFilter = new PowerFilter();

    public PowerSmoother() {
        User user = PreferencesHelper.getInstance().getUser();
        if (user != null) {
            criticalPower = user.getCriticalPower();
            wPrime = user.getWbalPrime();
        }
        balance = wPrime;
    }

    /** Three-second average of the power readings (one reading a second). */
    public static final class PowerFilter {
        private final int[] last = new int[3];
        private int count;

        public double smooth(int power) {
            last[count % last.length] = power;
            count++;
            int n = Math.min(count, last.length);
            double sum = 0;
            for (int i = 0; i < n; i++) {
                sum += last[i];
            }
            return sum / n;
        }
    }
}
