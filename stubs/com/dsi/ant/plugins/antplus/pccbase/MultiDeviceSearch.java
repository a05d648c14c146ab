// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pccbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Search for every device of the given types. The devices "in range" are those a test puts in
 * {@link #devicesInRange} (none by default): the search reports the ones of the asked types on the
 * main looper, then keeps running until close().
 */
public class MultiDeviceSearch {
    public enum RssiSupport {
        AVAILABLE, UNAVAILABLE, UNKNOWN_OLDSERVICE
    }

    public interface SearchCallbacks {
        void onSearchStarted(RssiSupport rssiSupport);

        void onDeviceFound(MultiDeviceSearchResult deviceFound);

        void onSearchStopped(RequestAccessResult reason);
    }

    public interface RssiCallback {
        void onRssiUpdate(int resultId, int rssi);
    }

    /** A device found by a search. */
    public static class MultiDeviceSearchResult {
        public final int resultID;
        private final int antDeviceNumber;
        private final DeviceType antDeviceType;
        private final String displayName;
        private final boolean alreadyConnected;

        public MultiDeviceSearchResult(int resultID, int antDeviceNumber, DeviceType antDeviceType, String displayName, boolean alreadyConnected) {
            this.resultID = resultID;
            this.antDeviceNumber = antDeviceNumber;
            this.antDeviceType = antDeviceType;
            this.displayName = displayName;
            this.alreadyConnected = alreadyConnected;
        }

        public int getAntDeviceNumber() {
            return antDeviceNumber;
        }

        public DeviceType getAntDeviceType() {
            return antDeviceType;
        }

        public String getDeviceDisplayName() {
            return displayName;
        }

        public boolean isAlreadyConnected() {
            return alreadyConnected;
        }
    }

    /** The devices a search can find; empty unless a test adds some. */
    public static final List<MultiDeviceSearchResult> devicesInRange = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean closed;

    public MultiDeviceSearch(Context context, EnumSet<DeviceType> deviceTypes, SearchCallbacks callbacks, RssiCallback rssiCallback) {
        final List<MultiDeviceSearchResult> found = new ArrayList<>();
        synchronized (devicesInRange) {
            for (MultiDeviceSearchResult r : devicesInRange) {
                if (deviceTypes.contains(r.getAntDeviceType())) {
                    found.add(r);
                }
            }
        }
        handler.post(() -> {
            if (closed) {
                return;
            }
            callbacks.onSearchStarted(rssiCallback == null ? RssiSupport.UNAVAILABLE : RssiSupport.AVAILABLE);
            for (MultiDeviceSearchResult r : found) {
                if (!closed) {
                    callbacks.onDeviceFound(r);
                }
            }
        });
    }

    /** Ends the search; no callback comes after this. */
    public void close() {
        closed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
