/*
 * Receives the ANT+ fitness-equipment plugin callbacks for one TrainerHandler and turns them into
 * updates of that handler's fields and calls to its sendDataToUI. onNewFitnessEquipmentState picks
 * the data events to subscribe to from the reported equipment type and creates a fresh receiver
 * for each subscription; all of these receivers share the same handler. Power is corrected with
 * OffsetCalculator.reverseOffset, speed is either derived from power or taken from the equipment,
 * and cadence outside 0 to 199 becomes -1. sendDataToUI gets -1 in the slots an event does not
 * supply. Request results feed a failure counter that triggers an error report.
 */
package unnamed;

import android.text.TextUtils;

import com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestStatus;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.regex.Pattern;

public final class TrainerDataReceiver implements AntPluginPcc.IDeviceStateChangeReceiver, AntPlusFitnessEquipmentPcc.IFitnessEquipmentStateReceiver, AntPlusCommonPcc.IRequestFinishedReceiver, AntPlusFitnessEquipmentPcc.IBikeDataReceiver, AntPlusFitnessEquipmentPcc.IGeneralFitnessEquipmentDataReceiver, AntPlusFitnessEquipmentPcc.IRawTrainerDataReceiver, AntPlusCommonPcc.IManufacturerIdentificationReceiver {
    /**
     * Shared by every receiver created from this one, and all mutable state lives there.
     */
    public final TrainerHandler handler;

    public TrainerDataReceiver(TrainerHandler trainerHandler) {
        this.handler = trainerHandler;
    }

    @Override // com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc.IDeviceStateChangeReceiver
    public final void onDeviceStateChange(DeviceState deviceState) {
        TrainerHandler trainerHandler = this.handler;
        int i = trainerHandler.handlerId;
        DeviceHandler sessionInfo = trainerHandler.deviceHandler;
        // Callbacks for a handler that is no longer the active one are not acted on; the stale
        // handler gives up its plugin access instead.
        if (i != sessionInfo.activeHandlerId) {
            ActivityBoxHelper.logWarning("TrHandler", "INVALID HANDLER " + trainerHandler.handlerId);
            trainerHandler.releaseAccess();
            return;
        }
        ActivityBoxHelper.logDebug("TrHandler", " onDeviceStateChange " + deviceState);
        // SEARCHING clears the searching flag and calls sendConnecting. CLOSED and DEAD both shut
        // the handler, but only DEAD also resets it, and any other state is only logged.
        if (deviceState == DeviceState.SEARCHING) {
            ActivityBoxHelper.logDebug("TrHandler", "SEARCHING " + trainerHandler.searching);
            trainerHandler.searching = false;
            trainerHandler.sendConnecting();
        } else if (deviceState == DeviceState.CLOSED) {
            ActivityBoxHelper.logDebug("TrHandler", "CLOSED");
            trainerHandler.close();
        } else if (deviceState == DeviceState.DEAD) {
            ActivityBoxHelper.logDebug("TrHandler", "DEAD");
            trainerHandler.closeAndReset();
        } else {
            ActivityBoxHelper.logDebug("TrHandler", "newDeviceState UNKNOWN " + deviceState);
        }
    }

    @Override // com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc.IBikeDataReceiver
    public final void onNewBikeData(long estTimestamp, EnumSet eventFlags, int cadence, int power) {
        TrainerHandler trainerHandler = this.handler;
        trainerHandler.getClass();
        // The event is dropped when there is no positive power and cadence is not between 1 and
        // 199. Example: power 0 with cadence 80 is kept, power 0 with cadence 0 or 250 is dropped,
        // and power 150 with cadence 250 is kept with cadence -1.
        if (power <= 0 && (cadence <= 0 || cadence >= 200)) {
            return;
        }
        if (cadence < 0 || cadence >= 200) {
            cadence = -1;
        }
        trainerHandler.cadence = cadence;
        // This log runs before power is updated, so it shows the previous power next to the new
        // cadence.
        ActivityBoxHelper.writeLog(2, "TrHandler", "bikeDataEvent POWER CADENCE " + trainerHandler.power + " " + trainerHandler.cadence, null);
        // reverseOffset is applied before the power is stored, and the stored value drives the
        // speed estimate below.
        trainerHandler.power = OffsetCalculator.getInstance().reverseOffset(power);
        // speedFactor2 is read from the class rather than from this handler, so every handler uses
        // the same coefficient.
        float coefficient = TrainerHandler.speedFactor2;
        DocumentCache.getInstance().getClass();
        // Speed (m/s, the unit of the data broadcasts, as writeToUi pushes into the same buffer)
        // comes from total mass, the coefficient and offset-corrected power. The rolling average
        // smooths frame-to-frame jumps.
        Float speed = Float.valueOf(DocumentCache.speedFromPower(trainerHandler.totalMass, coefficient, trainerHandler.power));
        RollingAverage rollingAverage = trainerHandler.speedBuffer;
        rollingAverage.push(speed);
        trainerHandler.currentSpeed = rollingAverage.floatValue();
        ActivityBoxHelper.logDebug("TrHandler", "writeToUI TR -> ss:" + trainerHandler.currentSpeed);
        float currentSpeed = trainerHandler.currentSpeed;
        int currentPower = trainerHandler.power;
        int currentCadence = trainerHandler.cadence;
        // The bike-data callback has no heart-rate value, so that slot is -1.
        trainerHandler.sendDataToUI(currentSpeed, currentPower, -1, currentCadence);
    }

    @Override // com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc.IFitnessEquipmentStateReceiver
    public final void onNewFitnessEquipmentState(long estTimestamp, EnumSet eventFlags, AntPlusFitnessEquipmentPcc.EquipmentType equipmentType, AntPlusFitnessEquipmentPcc.EquipmentState equipmentState) {
        TrainerHandler trainerHandler = this.handler;
        int i = trainerHandler.handlerId;
        DeviceHandler sessionInfo = trainerHandler.deviceHandler;
        if (i != sessionInfo.activeHandlerId) {
            ActivityBoxHelper.logWarning("TrHandler", "INVALID HANDLER " + trainerHandler.handlerId);
            trainerHandler.releaseAccess();
            return;
        }
        // The plugin handle may be null; then no subscription is attempted and only the logging
        // below runs.
        AntPlusFitnessEquipmentPcc zalreToFitnessEquipmentPcc = trainerHandler.fitnessEquipmentPcc;
        AntPlusFitnessEquipmentPcc.EquipmentType trainerType = AntPlusFitnessEquipmentPcc.EquipmentType.TRAINER;
        if (equipmentType == trainerType) {
            ActivityBoxHelper.logDebug("TrHandler", "onNewFitnessEquipmentState TRAINER");
            // All three subscriptions are tried before the flag is set, so if one throws, the flag
            // stays false and the next TRAINER state tries all three again.
            if (!trainerHandler.trainerDataSubscribed && zalreToFitnessEquipmentPcc != null) {
                try {
                    zalreToFitnessEquipmentPcc.subscribeGeneralFitnessEquipmentDataEvent(new TrainerDataReceiver(trainerHandler));
                    trainerHandler.fitnessEquipmentPcc.getTrainerMethods().subscribeRawTrainerDataEvent(new TrainerDataReceiver(trainerHandler));
                    trainerHandler.fitnessEquipmentPcc.subscribeManufacturerIdentificationEvent(new TrainerDataReceiver(trainerHandler));
                    trainerHandler.trainerDataSubscribed = true;
                } catch (Exception e) {
                    ErrorReporter2.getInstance().recordException(e);
                }
            }
        } else {
            AntPlusFitnessEquipmentPcc.EquipmentType bikeType = AntPlusFitnessEquipmentPcc.EquipmentType.BIKE;
            if (equipmentType == bikeType) {
                ActivityBoxHelper.logDebug("TrHandler", "onNewFitnessEquipmentState BIKE");
                // Unlike the trainer branch, there is no try here, so a failure to subscribe
                // propagates out of the callback.
                if (!trainerHandler.bikeDataSubscribed && zalreToFitnessEquipmentPcc != null) {
                    zalreToFitnessEquipmentPcc.getBikeMethods().subscribeBikeDataEvent(new TrainerDataReceiver(trainerHandler));
                    trainerHandler.bikeDataSubscribed = true;
                }
            } else if (equipmentType == AntPlusFitnessEquipmentPcc.EquipmentType.UNKNOWN) {
                ActivityBoxHelper.logDebug("TrHandler", "onNewFitnessEquipmentState UNKNOWN");
            } else if (equipmentType == AntPlusFitnessEquipmentPcc.EquipmentType.UNRECOGNIZED) {
                ActivityBoxHelper.logDebug("TrHandler", "onNewFitnessEquipmentState UNRECOGNIZED");
            } else {
                ActivityBoxHelper.logDebug("TrHandler", "onNewFitnessEquipmentState OTHER");
                equipmentType.toString();
            }
        }
        // The equipment state is only logged, and nothing below changes the handler.
        if (equipmentState == AntPlusFitnessEquipmentPcc.EquipmentState.ASLEEP_OFF) {
            ActivityBoxHelper.logDebug("TrHandler", "equipmentState ASLEEP_OFF");
        } else if (equipmentState == AntPlusFitnessEquipmentPcc.EquipmentState.READY) {
            ActivityBoxHelper.logDebug("TrHandler", "equipmentState READY");
        } else if (equipmentState == AntPlusFitnessEquipmentPcc.EquipmentState.IN_USE) {
            ActivityBoxHelper.logDebug("TrHandler", "equipmentState IN_USE");
        } else if (equipmentState == AntPlusFitnessEquipmentPcc.EquipmentState.FINISHED_PAUSED) {
            ActivityBoxHelper.logDebug("TrHandler", "equipmentState FINISHED_PAUSED");
        } else if (equipmentState == AntPlusFitnessEquipmentPcc.EquipmentState.UNRECOGNIZED) {
            ActivityBoxHelper.logDebug("TrHandler", "equipmentState UNRECOGNIZED");
        } else {
            ActivityBoxHelper.logDebug("TrHandler", "equipmentState OTHER" + equipmentState);
            equipmentState.toString();
        }
    }

    @Override // com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc.IGeneralFitnessEquipmentDataReceiver
    public final void onNewGeneralFitnessEquipmentData(long estTimestamp, EnumSet eventFlags, BigDecimal elapsedTime, long cumulativeDistance, BigDecimal instantaneousSpeed, boolean virtualInstantaneousSpeed, int heartRate, AntPlusFitnessEquipmentPcc.HeartRateDataSource heartRateDataSource) {
        TrainerHandler trainerHandler = this.handler;
        trainerHandler.getClass();
        // intValue truncates, so only a speed of at least 1 sets powerReceived; a speed of 0.4
        // does not.
        if (instantaneousSpeed.intValue() > 0) {
            trainerHandler.powerReceived = true;
        }
        // The speed in this log is the handler's stored speed, not the value from this event.
        ActivityBoxHelper.writeLog(2, "TrHandler", ErrorReporter.builderOf(heartRate, "fitnessEquipmentDataEvent hr speed distance ", " ").append(trainerHandler.currentSpeed).append(" ").append(cumulativeDistance).toString(), null);
        int currentPower = trainerHandler.power;
        // Speed from the equipment is used only while power is 0. With power present, the bike and
        // raw power events supply speed, and this event sends only heart rate with -1 speed.
        if (currentPower == 0) {
            // Example: power 0 and speed 0.4 truncate to 0, so 0.0 is sent; power 0, speed 5.0 and
            // speedFactor 1 send 5.0.
            if (instantaneousSpeed.intValue() == 0) {
                trainerHandler.sendDataToUI(0.0f, -1, heartRate, -1);
                return;
            } else {
                trainerHandler.sendDataToUI(instantaneousSpeed.floatValue() / trainerHandler.speedFactor, -1, heartRate, -1);
                return;
            }
        }
        trainerHandler.sendDataToUI(-1.0f, -1, heartRate, -1);
    }

    @Override // com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc.IManufacturerIdentificationReceiver
    public final void onNewManufacturerIdentification(long estTimestamp, EnumSet eventFlags, int hardwareRevision, int manufacturerId, int modelNumber) {
        TrainerHandler trainerHandler = this.handler;
        // The rollers pattern is matched against the identification string returned by the
        // handler.
        String buildIdentification = trainerHandler.sendIdentification(hardwareRevision, manufacturerId, -1L, modelNumber);
        ActivityBoxHelper.logDebug("TrHandler", "TRAINER Identification is: " + buildIdentification);
        try {
            // With the S4p setting on, the rollers check is skipped and speedFactor keeps its
            // current value.
            if (PreferencesHelper.getInstance().getSettings().isS4p()) {
                ActivityBoxHelper.logWarning("TrHandler", "isS4p simulationForSpeed apply");
            } else if (!TextUtils.isEmpty(buildIdentification)) {
                // matches() needs the whole identification to fit the pattern, not just a part of
                // it. A match sets speedFactor to 1, so speeds divided by it are sent unscaled. An
                // invalid pattern throws and is only recorded.
                if (Pattern.compile(PreferencesHelper.getInstance().getZycleRollers()).matcher(buildIdentification).matches()) {
                    trainerHandler.speedFactor = 1.0f;
                }
                ActivityBoxHelper.logDebug("TrHandler", "ZYCLE true: " + buildIdentification);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }
        AntPlusCommonPcc zalreToCommonPcc = trainerHandler.fitnessEquipmentPcc;
        if (zalreToCommonPcc != null) {
            // Passing null to the subscribe call removes this subscription in the ANT+ plugin API,
            // so later identification pages no longer reach this method.
            zalreToCommonPcc.subscribeManufacturerIdentificationEvent(null);
        }
    }

    /**
     * Accepted when either power or cadence is non-negative. As with bike data, speed is derived
     * from the power (writeToUi), divided by speedFactor.
     */
    @Override // com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc.IRawTrainerDataReceiver
    public final void onNewRawTrainerData(long estTimestamp, EnumSet eventFlags, long updateEventCount, int cadence, int power, long accumulatedPower) {
        int clampedCadence;
        TrainerHandler trainerHandler = this.handler;
        trainerHandler.getClass();
        if (power >= 0 || cadence >= 0) {
            // The log shows the new power next to the cadence from before this event.
            ActivityBoxHelper.logDebug("TrHandler", ErrorReporter.builderOf(power, "rawTrainerDataEvent power cadence ", " ").append(trainerHandler.cadence).toString());
            int reverseOffset = OffsetCalculator.getInstance().reverseOffset(power);
            trainerHandler.power = reverseOffset;
            // Cadence is kept only from 0 to 199; 200 or a negative value is sent as -1.
            if (cadence < 0 || cadence >= 200) {
                clampedCadence = -1;
            } else {
                clampedCadence = cadence;
            }
            trainerHandler.cadence = clampedCadence;
            // Example: with speedFactor 2, a writeToUi value of 8 is sent as 4; once the rollers
            // match sets the factor to 1, the value is sent unchanged.
            float rawSpeed = trainerHandler.writeToUi() / trainerHandler.speedFactor;
            trainerHandler.sendDataToUI(rawSpeed, reverseOffset, -1, clampedCadence);
        }
    }

    @Override // com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc.IRequestFinishedReceiver
    public final void onNewRequestFinished(RequestStatus requestStatus) {
        TrainerHandler trainerHandler = this.handler;
        ActivityBoxHelper.logDebug("TrHandler", "requestFinishedReceiver " + trainerHandler.handlerId);
        RequestStatus success = RequestStatus.SUCCESS;
        if (requestStatus == success) {
            ActivityBoxHelper.logDebug("TrHandler", "SUCCESS ");
            // Any success clears the counter, so only failures with no success between them add
            // up.
            trainerHandler.communicationErrors = 0;
        } else {
            // The failures counted are FAIL_ALREADY_BUSY_EXTERNAL,
            // FAIL_DEVICE_COMMUNICATION_FAILURE, FAIL_DEVICE_TRANSMISSION_LOST and any status not
            // named here.
            RequestStatus alreadyBusy = RequestStatus.FAIL_ALREADY_BUSY_EXTERNAL;
            if (requestStatus.equals(alreadyBusy)) {
                // The logged count is the value before this failure is added.
                ErrorReporter.appendAndLog(trainerHandler.communicationErrors, "TrHandler", new StringBuilder("FAIL_ALREADY_BUSY_EXTERNAL "));
                trainerHandler.communicationErrors++;
            } else if (requestStatus.equals(RequestStatus.FAIL_PLUGINS_SERVICE_VERSION)) {
            } else {
                RequestStatus communicationFailure = RequestStatus.FAIL_DEVICE_COMMUNICATION_FAILURE;
                if (requestStatus.equals(communicationFailure)) {
                    ErrorReporter.appendAndLog(trainerHandler.communicationErrors, "TrHandler", new StringBuilder("FAIL_DEVICE_COMMUNICATION_FAILURE "));
                    trainerHandler.communicationErrors++;
                } else if (requestStatus.equals(RequestStatus.FAIL_DEVICE_TRANSMISSION_LOST)) {
                    ActivityBoxHelper.logDebug("TrHandler", "FAIL_DEVICE_TRANSMISSION_LOST " + trainerHandler.communicationErrors);
                    requestStatus.name();
                    trainerHandler.communicationErrors += 1;
                } else {
                    StringBuilder builder = new StringBuilder("default[").append(requestStatus).append("]");
                    ErrorReporter.appendAndLog(trainerHandler.communicationErrors, "TrHandler", builder);
                    trainerHandler.communicationErrors += 1;
                    requestStatus.name();
                    requestStatus.getIntValue();
                }
            }
            // The report fires on the fourth counted failure. Three failures leave the counter at
            // 3, which is not above 3. The fourth makes it 4, sends the device id as text and
            // starts counting from 0 again.
            if (trainerHandler.communicationErrors > 3) {
                ActivityBoxHelper.logInfo("TrHandler", "sendCommunicationErrors");
                trainerHandler.sendCommunicationErrors("" + trainerHandler.deviceId);
                trainerHandler.communicationErrors = 0;
            }
        }
    }
}
