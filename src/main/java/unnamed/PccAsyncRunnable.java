/*
 * Teardown for one ANT+ fitness-equipment plugin connection, packaged as a Runnable; the pcc is
 * fixed at construction, so a later change in the handler does not change which connection is torn
 * down.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc;

/**
 * Runs a TrainerHandler's plugin teardown off the caller's thread: kind 0 releases the access of
 * the pcc (releaseAccess), kind 1 drops its event subscriptions (close).
 */
public final class PccAsyncRunnable implements Runnable {
    public final TrainerHandler handler;
    public final AntPlusFitnessEquipmentPcc pcc;
    public final int kind;

    public PccAsyncRunnable(TrainerHandler handler, AntPlusFitnessEquipmentPcc pcc, int kind) {
        this.handler = handler;
        this.pcc = pcc;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AntPlusFitnessEquipmentPcc pcc = this.pcc;
        // With a null pcc there is nothing to tear down, and the run does nothing.
        if (pcc == null) {
            return;
        }
        try {
            if (kind == 0) {
                ActivityBoxHelper.logDebug("TrHandler", "releasePccAsync " + handler.handlerId);
                pcc.releaseAccess();
            } else {
                ActivityBoxHelper.logDebug("TrHandler", "unregisterAsync " + handler.handlerId);
                // Each subscribe call is given null in place of a callback, covering the general,
                // capabilities, identification, raw trainer and bike events.
                pcc.subscribeGeneralFitnessEquipmentDataEvent(null);
                pcc.subscribeCapabilitiesEvent(null);
                pcc.subscribeManufacturerIdentificationEvent(null);
                pcc.getTrainerMethods().subscribeRawTrainerDataEvent(null);
                pcc.getBikeMethods().subscribeBikeDataEvent(null);
            }
        } catch (Exception e) {
            // Any failure is logged with a message for its kind and swallowed, so a teardown error
            // does not propagate to the thread running this.
            ErrorLogger.logException(e, kind == 0 ? "error releasePccAsync " : "error unregisterAsync ", "TrHandler");
        }
    }
}
