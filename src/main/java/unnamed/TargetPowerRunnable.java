/*
 * Sends the handler's target power to the trainer after the offset calculator adjusts it, clamping
 * negatives to 0. On success it resets errorCount, records the confirmed target on the device
 * handler and sets the shared speedFactor2 to 0.5. Each failure increments errorCount, and more
 * than 10 failures since the last success release trainer access.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Calendar;

public final class TargetPowerRunnable implements Runnable {
      public final TrainerHandler handler;

      public TargetPowerRunnable(TrainerHandler handler) {
          this.handler = handler;
      }

      @Override
      public final void run() {
          TrainerHandler handler = this.handler;
          // Counts runs in progress; it is decremented at the end even when an exception was
          // caught.
          handler.runCounter ++;
          try {
              ActivityBoxHelper.logDebug("TrHandler", "runTargetPower [" + handler.runCounter + "] " + handler.targetPower);
              int targetPowerEst = OffsetCalculator.getInstance().applyOffset(handler.targetPower);
              // If applyOffset returns -20, the trainer is asked for 0.
              if(targetPowerEst < 0)
                  targetPowerEst = 0;

              long inputTime = Calendar.getInstance().getTimeInMillis();
              ActivityBoxHelper.logInfo("TrHandler", inputTime + " - setTargepower estimated " + targetPowerEst);
              if(handler.fitnessEquipmentPcc.getTrainerMethods().requestSetTargetPower(BigDecimal.valueOf(targetPowerEst), handler.trainerDataReceiver)) {
                  ActivityBoxHelper.logDebug("TrHandler", inputTime +  " - successful runTargetPower " + handler.targetPower);
                  long diff = Calendar.getInstance().getTimeInMillis() - handler.lastRunTime;
                  ActivityBoxHelper.logDebug("TrHandler", "last event time elapsed " + diff +" ms");

                  handler.errorCount = 0;
                  DeviceHandler deviceHandler = handler.deviceHandler;
                  int targetPower = handler.targetPower;
                  ActivityBoxHelper.logDebug("DeviceHandler", "confirmTargetPower " + targetPower);
                  deviceHandler.targetPower = targetPower;

                  TrainerHandler.speedFactor2 = 0.5f;

              }else {
                  ActivityBoxHelper.logError("TrHandler", "requestSetTargetPower not success " + (++handler.errorCount));

                  if (handler.errorCount > 10) {
                      ActivityBoxHelper.logError("TrHandler", "Chronic fail in target power. Release access");
                      handler.releaseAccess();
                  }
              }
          } catch (Exception e) {
              ErrorLogger.logException(e, "runTargetPower ", "TrHandler");
          }

          // Cleared after every attempt, successful or not.
          handler.lastRunTime = 0L;
          handler.runCounter --;
      }
}
