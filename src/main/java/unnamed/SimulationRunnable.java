/*
 * Sends the current gradient once per run, counting refused requests in the handler's errorCount;
 * runCounter stays raised while the run is in progress, and lastRunTime is reset afterwards even
 * if the request threw.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Sends the handler's gradient to the trainer in simulation (track resistance) mode. Run through
 * TrainerHandler.runIfNotBusy, so at most one command is in flight.
 */
public final class SimulationRunnable implements Runnable {
    public final TrainerHandler handler;

    public SimulationRunnable(TrainerHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        TrainerHandler handler = this.handler;
        handler.runCounter++;
        try {
            ActivityBoxHelper.logDebug("TrHandler", "runSimulation [" + handler.runCounter + "] " + handler.gradient);
            // No fitness equipment connection counts as a refusal too.
            if (handler.fitnessEquipmentPcc != null && handler.fitnessEquipmentPcc.getTrainerMethods().requestSetTrackResistance(BigDecimal.valueOf(handler.gradient), null, handler.trainerDataReceiver)) {
                ActivityBoxHelper.logDebug("TrHandler", "successful runSimulation " + handler.gradient);
                handler.errorCount = 0;
            } else {
                ActivityBoxHelper.logError("TrHandler", "requestSetTrackResistance not success " + (++handler.errorCount));
                // errorCount is raised before this check, so the eleventh refusal in a row (11 >
                // 10) calls releaseAccess; any success resets the count to 0.
                if (handler.errorCount > 10) {
                    handler.releaseAccess();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "runSimulation ", "TrHandler");
        }
        handler.lastRunTime = 0L;
        handler.runCounter--;
    }
}
