// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pccbase;

/** Handle of a pending or granted access; close() gives it up. */
public class PccReleaseHandle<T extends AntPluginPcc> {
    private volatile boolean closed;
    T pcc;

    public void close() {
        closed = true;
        T p = pcc;
        pcc = null;
        if (p != null) {
            p.releaseAccess();
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
