// Stand-in for Hammerhead karoo-ext 1.1.6 (io.hammerhead.karooext; published only on GitHub Packages, served by
// no registry). Plain host-program stand-in: only the members the app uses.
package io.hammerhead.karooext;

import android.content.Context;

import io.hammerhead.karooext.models.HardwareType;
import io.hammerhead.karooext.models.KarooEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The app's link to the Karoo host. No host is here: connect() reports false, the hardware is
 * UNKNOWN and effects are not carried out; they are kept in {@link #dispatched} so a run can read
 * them back.
 */
public class KarooSystemService {
    private final Context context;
    private boolean connected;
    public final List<KarooEffect> dispatched = new ArrayList<>();

    public KarooSystemService(Context context) {
        this.context = context;
    }

    public void connect(Consumer<Boolean> onConnection) {
        connected = false;
        if (onConnection != null) {
            onConnection.accept(false);
        }
    }

    public void disconnect() {
        connected = false;
    }

    /** Drops the app's subscriptions to host events; the stand-in gets no events, so it holds none. */
    public void unsubscribe() {
    }

    public boolean getConnected() {
        return connected;
    }

    public HardwareType getHardwareType() {
        return HardwareType.UNKNOWN;
    }

    /** Sends an effect to the host; false when not connected. */
    public boolean dispatch(KarooEffect effect) {
        dispatched.add(effect);
        return connected;
    }
}
