package unnamed;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GlobalCoordinates;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's calendar ("MainCalendarUtils"): holds MainActivity and the calendar events
 * (past activities and unprocessed plan days) that CalendarLoadTask fills. MainActivity creates the
 * one instance in onCreate.
 *
 * Also the riding model that the trainer handlers use to turn power into speed on a gradient.
 */
public final class DocumentCache {
    public static DocumentCache instance;
    public static DocumentCache calculator;

    // Riding model: air density (kg/m3), drag area (m2), rolling resistance, gravity (m/s2) and
    // drivetrain efficiency.
    public static final float AIR_DENSITY = 1.226f;
    public static final float DRAG_AREA = 0.388f;
    public static final float ROLLING_RESISTANCE = 0.004f;
    public static final float GRAVITY = 9.81f;
    public static final float DRIVETRAIN_EFFICIENCY = 0.98f;

    public final Object activity;
    public final List events = new ArrayList();

    public DocumentCache(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The riding-model instance; it holds no screen.
     */
    public static DocumentCache getInstance() {
        if (calculator == null) {
            calculator = new DocumentCache(null);
        }
        return calculator;
    }

    /**
     * Rebuilds the calendar events and shows the calendar again.
     */
    public final void refresh() {
        new CalendarLoadTask(this).execute2();
    }

    /**
     * First load of the calendar, the same work as refresh.
     */
    public final void load() {
        refresh();
    }

    /**
     * Steady speed in m/s that power (W) keeps up on a gradient (percent) for a total mass (kg) of
     * rider and bike: the root of
     * efficiency * power = v * m * g * (crr * cos + sin) + 0.5 * rho * CdA * v^3.
     * Downhill with no power it is the coasting speed; uphill with no power it is 0.
     */
    public static float speedFromPower(float totalMass, float gradient, float power) {
        double angle = Math.atan(gradient / 100.0);
        double resistance = totalMass * GRAVITY * (ROLLING_RESISTANCE * Math.cos(angle) + Math.sin(angle));
        double drag = 0.5 * AIR_DENSITY * DRAG_AREA;
        double wheelPower = Math.max(0.0, power) * DRIVETRAIN_EFFICIENCY;
        if (wheelPower <= 0.0 && resistance >= 0.0) {
            return 0.0f;
        }
        // f(v) = drag v^3 + resistance v - wheelPower is negative at 0 and rises past its only
        // positive root, so bisection finds it.
        double low = 0.0;
        double high = 40.0;
        for (int i = 0; i < 60; i++) {
            double v = (low + high) / 2.0;
            if (drag * v * v * v + resistance * v - wheelPower > 0.0) {
                high = v;
            } else {
                low = v;
            }
        }
        return (float) ((low + high) / 2.0);
    }

    public final Float calculateSpeed(float totalMass, float gradient, float power) {
        return speedFromPower(totalMass, gradient, power);
    }

    public static float computePower(float totalMass, float gradient, float power) {
        return speedFromPower(totalMass, gradient, power);
    }

    /**
     * Meters from the user's stored location to the point, on the WGS84 ellipsoid as Kdd orders
     * the alerts.
     */
    public final double distanceTo(double latitude, double longitude) {
        User user = PreferencesHelper.getInstance().getUser();
        GlobalCoordinates location = new GlobalCoordinates(user.getLatitude(), user.getLongitude());
        return new GeodeticCalculator().calculateGeodeticCurve(Ellipsoid.WGS84, location,
                new GlobalCoordinates(latitude, longitude)).getEllipsoidalDistance();
    }
}
