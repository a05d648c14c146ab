/*
 * Tracks one sensor's connection attempt, holding its state string, retry count and a timeout
 * posted on its own Handler. startConnection chooses a DeviceHandler start call from the ANT+
 * device type, then scheduleTimeout counts the attempt, records its start time and replaces any
 * pending callback with a DispatchRunnable sent to the adapter once the timeout passes. release
 * marks the connection disconnected and drops pending callbacks, so an earlier timeout no longer
 * fires. Equality and hashing use only key, so two instances for the same device match whatever
 * their state.
 */
package unnamed;

import android.os.Handler;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class DeviceConnection {
    /**
     * Timeout in milliseconds, shared by the posted callback and by isTimedOut.
     */
    private static final int CONNECTION_TIMEOUT = 15_000;
    private static final String DEBUG_TAG = "DeviceConn";
    public final int deviceType;
    public final String key, deviceName;
    public final Handler handler;
    /**
     * The constructor sets channel to -1; retryCount grows by one on each scheduleTimeout call.
     */
    public int retryCount, channel;
    public long connectStartTime;
    public boolean released;
    public String state;
    // Last battery level reported for the device, in percent; 0 or below when unknown.
    public int battery;

    public DeviceConnection(int type, String name, String id, String state) {
        deviceType = type;
        retryCount = 0;
        channel = -1;
        // Joins type and id, so type 120 with id "1234" gives "120-1234"; equals and hashCode rely
        // on this value alone.
        key = type + "-" + id;
        deviceName = name;
        released = false;
        this.state = state;
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // this must run on a thread that has one.
        handler = new Handler();
    }

    public final boolean isConnecting() {
        return "DEVICES_CONNECTING".equals(state);
    }

    public final boolean isTimedOut() {
        // With a start at 1000 ms this is false at 16000 ms and true at 16001 ms, and it is never
        // true outside the connecting state.
        return isConnecting() && (connectStartTime + CONNECTION_TIMEOUT < System.currentTimeMillis());
    }

    public final void scheduleTimeout(DashboardListAdapter dashboardListAdapter) {
        retryCount++;
        connectStartTime = System.currentTimeMillis();
        Handler handler = this.handler;
        // Clearing first leaves only this attempt's timer pending, so repeated calls do not stack
        // timeouts.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DispatchRunnable(25, this, dashboardListAdapter), CONNECTION_TIMEOUT);
    }

    public final void release() {
        state = "DEVICES_DISCONNECTED";
        // Removing callbacks here stops a pending timeout from reporting after the release.
        handler.removeCallbacksAndMessages(null);
        released = true;
        ActivityBoxHelper.logDebug(DEBUG_TAG, "DeviceConn " + deviceName + " released");
    }

    public final void startConnection(DashboardListAdapter dashboardListAdapter) {
        ActivityBoxHelper.logDebug(DEBUG_TAG, "DeviceConn startConnection");
        // Types with no case start nothing but still reach the timeout below.
        switch (DeviceType.getValueFromInt(deviceType)) {
            case HEARTRATE:
                // A second heart-rate handler is not started when one exists; the attempt is still
                // timed.
                if (!DeviceHandler.getInstance().hasHr()) {
                    DeviceHandler.getInstance().startHrHandler();
                    break;
                } else
                    ActivityBoxHelper.logDebug(DEBUG_TAG, "hasHrMonitor");
                break;
            case BIKE_SPD:
                DeviceHandler.getInstance().startSpeedHandler();
                break;
            case BIKE_CADENCE:
                DeviceHandler.getInstance().startCadenceHandler();
                break;
            case BIKE_POWER:
                DeviceHandler.getInstance().startPowerHandler();
                break;
            case CONTROLLABLE_DEVICE:
            case FITNESS_EQUIPMENT:
                if (!DeviceHandler.getInstance().hasTrainer()) {
                    DeviceHandler.getInstance().startTrainerHandler();
                    break;
                } else {
                    ActivityBoxHelper.logDebug(DEBUG_TAG, "hasTrainer");
                }
                break;
            case BIKE_SPDCAD: {
                DeviceHandler deviceHandler = DeviceHandler.getInstance();
                // A stored value of -1 means no ANT+ speed/cadence sensor is configured.
                if (PreferencesHelper.getInstance().getSpeedCadenceSensor().intValue() != -1) {
                    deviceHandler.startSpeedCadenceHandler();
                    break;
                }
                // No ANT+ speed/cadence sensor configured: recreate inactive bluetooth handlers
                ActivityBoxHelper.logDebug("DeviceHandler", "restart bluetooth BSC sensors");
                // Inactive handlers are gathered first and swapped out after the loop, because
                // changing the list while iterating it would throw a
                // ConcurrentModificationException.
                ArrayList<BleBikeSpeedCadenceHandler> inactive = new ArrayList<>();
                ArrayList handlers = deviceHandler.bleSpeedCadenceHandlers;
                Iterator iterator = handlers.iterator();
                while (iterator.hasNext()) {
                    BleBikeSpeedCadenceHandler bscHandler = (BleBikeSpeedCadenceHandler) iterator.next();
                    boolean active = bscHandler.isActive();
                    String address = bscHandler.address;
                    if (!active) {
                        ActivityBoxHelper.logDebug("DeviceHandler", "release handler: " + address);
                        bscHandler.releaseAccess();
                        inactive.add(bscHandler);
                        continue;
                    }
                    ActivityBoxHelper.logDebug("DeviceHandler", "handler active: " + address);
                }
                Iterator<BleBikeSpeedCadenceHandler> inactiveIterator = inactive.iterator();
                while (inactiveIterator.hasNext()) {
                    BleBikeSpeedCadenceHandler bscHandler = inactiveIterator.next();
                    ActivityBoxHelper.logDebug("DeviceHandler", "remove inactive handler " + bscHandler.address);
                    handlers.remove(bscHandler);
                    // Each replacement reuses the old address and goes to the end of the list,
                    // while active handlers stay untouched.
                    handlers.add(new BleBikeSpeedCadenceHandler(deviceHandler.context, bscHandler.address));
                }
                break;
            }
            case ENVIRONMENT:
                DeviceHandler.getInstance().startEnvHandler();
                break;
        }
        // Every branch reaches this call, so each start counts as a retry and restarts the timer.
        scheduleTimeout(dashboardListAdapter);
    }

    @Override
    public final boolean equals(Object v) {
        if (this == v) {
            return true;
        } else if (v instanceof DeviceConnection) {
            DeviceConnection o = (DeviceConnection) v;
            // Compares only key, using the builder's null-safe equality.
            EqualsBuilder checker = new EqualsBuilder();
            checker.append(key, o.key);
            return checker.isEquals();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes key alone, keeping it consistent with equals.
        HashCodeBuilder checker = new HashCodeBuilder();
        checker.append(key);
        return checker.toHashCode();
    }
}
