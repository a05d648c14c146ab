// Stand-in for the ANT+ Android plugin library (com.dsi.ant.plugins.antplus, ANT+ SDK; served by no registry).
// Plain device stand-in: only the members the app calls. No ANT radio or plugin service is here, so
// searches and access requests find nothing unless a test gives them a device.
package com.dsi.ant.plugins.antplus.pcc;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;
import com.dsi.ant.plugins.antplus.pccbase.AntPlusCommonPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import java.math.BigDecimal;
import java.util.EnumSet;

/** Fitness equipment (FE-C): smart trainers and bikes. Commands are accepted and answered SUCCESS. */
public class AntPlusFitnessEquipmentPcc extends AntPlusCommonPcc {
    public enum EquipmentType {
        GENERAL, TREADMILL, ELLIPTICAL, BIKE, ROWER, CLIMBER, NORDICSKIER, TRAINER, UNKNOWN, UNRECOGNIZED
    }

    public enum EquipmentState {
        ASLEEP_OFF, READY, IN_USE, FINISHED_PAUSED, UNRECOGNIZED
    }

    public enum HeartRateDataSource {
        HAND_CONTACT_SENSOR, EM_5KHz, ANTPLUS_HRM, UNKNOWN, UNRECOGNIZED
    }

    /** What the trainer says it can do. */
    public static class Capabilities {
        public boolean simulationModeSupport;
        public boolean targetPowerModeSupport;
        public boolean basicResistanceModeSupport;
    }

    /** Rider and bike set up on the trainer. */
    public static class UserConfiguration {
        public BigDecimal userWeight;
        public BigDecimal bicycleWeight;
        public BigDecimal bicycleWheelDiameter;
        public BigDecimal gearRatio;
    }

    public interface IFitnessEquipmentStateReceiver {
        void onNewFitnessEquipmentState(long estTimestamp, EnumSet<EventFlag> eventFlags, EquipmentType equipmentType, EquipmentState equipmentState);
    }

    public interface IGeneralFitnessEquipmentDataReceiver {
        void onNewGeneralFitnessEquipmentData(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal elapsedTime, long cumulativeDistance, BigDecimal instantaneousSpeed, boolean virtualInstantaneousSpeed, int instantaneousHeartRate, HeartRateDataSource heartRateDataSource);
    }

    public interface IBikeDataReceiver {
        void onNewBikeData(long estTimestamp, EnumSet<EventFlag> eventFlags, int instantaneousCadence, int instantaneousPower);
    }

    public interface IRawTrainerDataReceiver {
        void onNewRawTrainerData(long estTimestamp, EnumSet<EventFlag> eventFlags, long updateEventCount, int instantaneousCadence, int instantaneousPower, long accumulatedPower);
    }

    public interface ICapabilitiesReceiver {
        void onNewCapabilities(long estTimestamp, EnumSet<EventFlag> eventFlags, Capabilities capabilities);
    }

    /** Trainer pages and commands. */
    public class TrainerMethods {
        IRawTrainerDataReceiver rawTrainerDataReceiver;
        public BigDecimal targetPower;

        public void subscribeRawTrainerDataEvent(IRawTrainerDataReceiver receiver) {
            this.rawTrainerDataReceiver = receiver;
        }

        /** Sends a target power in watts; false when the connection is released. */
        public boolean requestSetTargetPower(BigDecimal targetPower, IRequestFinishedReceiver receiver) {
            if (released) {
                return false;
            }
            this.targetPower = targetPower;
            finished(receiver);
            return true;
        }

        public BigDecimal grade;

        /** Sends a grade in percent (simulation mode); false when the connection is released. */
        public boolean requestSetTrackResistance(BigDecimal grade, BigDecimal rollingResistanceCoefficient, IRequestFinishedReceiver receiver) {
            if (released) {
                return false;
            }
            this.grade = grade;
            finished(receiver);
            return true;
        }
    }

    /** Bike pages. */
    public class BikeMethods {
        IBikeDataReceiver bikeDataReceiver;

        public void subscribeBikeDataEvent(IBikeDataReceiver receiver) {
            this.bikeDataReceiver = receiver;
        }
    }

    private final TrainerMethods trainerMethods = new TrainerMethods();
    private final BikeMethods bikeMethods = new BikeMethods();
    IGeneralFitnessEquipmentDataReceiver generalDataReceiver;
    ICapabilitiesReceiver capabilitiesReceiver;
    public final Capabilities capabilities = new Capabilities();
    public UserConfiguration userConfiguration;

    protected AntPlusFitnessEquipmentPcc(String deviceName, int antDeviceNumber) {
        super(deviceName, antDeviceNumber);
    }

    public static PccReleaseHandle<AntPlusFitnessEquipmentPcc> requestNewOpenAccess(Context context, int antDeviceNumber, int searchProximityThreshold, IPluginAccessResultReceiver<AntPlusFitnessEquipmentPcc> resultReceiver, IDeviceStateChangeReceiver stateReceiver, IFitnessEquipmentStateReceiver equipmentStateReceiver) {
        return request(DeviceType.FITNESS_EQUIPMENT, antDeviceNumber, (name, number) -> {
            AntPlusFitnessEquipmentPcc trainer = new AntPlusFitnessEquipmentPcc(name, number);
            // a smart trainer: its capabilities page offers target power and simulation
            trainer.capabilities.targetPowerModeSupport = true;
            trainer.capabilities.simulationModeSupport = true;
            // its general page says what it is, once access is granted
            trainer.main.post(() -> {
                if (!trainer.released && equipmentStateReceiver != null) {
                    equipmentStateReceiver.onNewFitnessEquipmentState(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), EquipmentType.TRAINER, EquipmentState.READY);
                }
            });
            return trainer;
        }, resultReceiver);
    }

    public TrainerMethods getTrainerMethods() {
        return trainerMethods;
    }

    public BikeMethods getBikeMethods() {
        return bikeMethods;
    }

    public void subscribeGeneralFitnessEquipmentDataEvent(IGeneralFitnessEquipmentDataReceiver receiver) {
        this.generalDataReceiver = receiver;
    }

    public void subscribeCapabilitiesEvent(ICapabilitiesReceiver receiver) {
        this.capabilitiesReceiver = receiver;
    }

    /** Asks for the capabilities page; the device's answer comes later to capabilitiesReceiver. */
    public boolean requestCapabilities(IRequestFinishedReceiver finishedReceiver, ICapabilitiesReceiver capabilitiesReceiver) {
        if (released) {
            return false;
        }
        main.post(() -> {
            if (capabilitiesReceiver != null) {
                capabilitiesReceiver.onNewCapabilities(System.currentTimeMillis(), EnumSet.noneOf(EventFlag.class), capabilities);
            }
            finished(finishedReceiver);
        });
        return true;
    }

    public boolean requestSetUserConfiguration(UserConfiguration userConfiguration, IRequestFinishedReceiver receiver) {
        if (released) {
            return false;
        }
        this.userConfiguration = userConfiguration;
        finished(receiver);
        return true;
    }

    void finished(IRequestFinishedReceiver receiver) {
        if (receiver != null) {
            receiver.onNewRequestFinished(com.dsi.ant.plugins.antplus.pcc.defines.RequestStatus.SUCCESS);
        }
    }
}
