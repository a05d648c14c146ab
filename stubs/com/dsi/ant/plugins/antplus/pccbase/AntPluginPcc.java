// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pccbase;

import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.function.BiFunction;

/** Base of the device connections handed out by requestAccess. */
public abstract class AntPluginPcc {
    public interface IPluginAccessResultReceiver<T extends AntPluginPcc> {
        void onResultReceived(T result, RequestAccessResult resultCode, DeviceState initialDeviceState);
    }

    public interface IDeviceStateChangeReceiver {
        void onDeviceStateChange(DeviceState newDeviceState);
    }

    private final String deviceName;
    private final int antDeviceNumber;
    protected volatile boolean released;

    protected AntPluginPcc(String deviceName, int antDeviceNumber) {
        this.deviceName = deviceName;
        this.antDeviceNumber = antDeviceNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getAntDeviceNumber() {
        return antDeviceNumber;
    }

    public void releaseAccess() {
        released = true;
    }

    /** Name of the service that access needs: the ANT+ plugins service. */
    public static String getMissingDependencyName() {
        return "ANT+ Plugins Service";
    }

    /** Package of that service, for the store page. */
    public static String getMissingDependencyPackageName() {
        return "com.dsi.ant.plugins.antplus";
    }

    /** How long the plugin searches for the asked device before an access request gives up. */
    static final long SEARCH_TIMEOUT_MS = 30_000;

    /** Device pages and answers come on the main looper, as the plugin service delivers them. */
    protected final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Starts an access request for the device of this type and number: one in
     * {@link MultiDeviceSearch#devicesInRange} answers SUCCESS with its connection (made by
     * connect from its name and number); none answers SEARCH_TIMEOUT once the search time is over.
     * Nothing answers after the handle is closed.
     */
    protected static <T extends AntPluginPcc> PccReleaseHandle<T> request(DeviceType type, int antDeviceNumber, BiFunction<String, Integer, T> connect, IPluginAccessResultReceiver<T> resultReceiver) {
        PccReleaseHandle<T> handle = new PccReleaseHandle<>();
        MultiDeviceSearch.MultiDeviceSearchResult found = null;
        synchronized (MultiDeviceSearch.devicesInRange) {
            for (MultiDeviceSearch.MultiDeviceSearchResult r : MultiDeviceSearch.devicesInRange) {
                if (r.getAntDeviceType() == type && r.getAntDeviceNumber() == antDeviceNumber) {
                    found = r;
                }
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (found == null) {
            handler.postDelayed(() -> {
                if (!handle.isClosed()) {
                    resultReceiver.onResultReceived(null, RequestAccessResult.SEARCH_TIMEOUT, DeviceState.DEAD);
                }
            }, SEARCH_TIMEOUT_MS);
            return handle;
        }
        String name = found.getDeviceDisplayName();
        handler.post(() -> {
            if (handle.isClosed()) {
                return;
            }
            T pcc = connect.apply(name, antDeviceNumber);
            handle.pcc = pcc;
            resultReceiver.onResultReceived(pcc, RequestAccessResult.SUCCESS, DeviceState.TRACKING);
        });
        return handle;
    }
}
