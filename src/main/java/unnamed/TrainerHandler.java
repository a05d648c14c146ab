/*
 * Drives one ANT+ fitness-equipment trainer connection. connect requests access with a result
 * handler and data receivers, setUserData sends rider and bike settings, and runIfNotBusy starts
 * trainer commands on a background thread at most once every 3000 ms. Each instance registers a
 * random id as the active handler in the shared DeviceHandler, and a handler whose id is no longer
 * active releases itself. Teardown goes through close, releaseAccess and closeAndReset, which hand
 * ANT+ calls to new threads and reset the counters so that a later connect starts clean.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.math.BigDecimal;
import java.util.Calendar;

public final class TrainerHandler extends AbstractDeviceController implements DeviceProvider {
    /**
     * Reset to 0 on every call to connect.
     */
    public float speedOffset = 0.0f;
    public int powerSamples = 0;
    public PccReleaseHandle<AntPlusFitnessEquipmentPcc> releaseHandle = null;
    public Thread communicationThread;
    public AntPlusFitnessEquipmentPcc fitnessEquipmentPcc;
    public boolean accessOpened;
    public boolean connectionOpen;
    public final DeviceHandler deviceHandler;
    public double totalPower = 0;
    public int errorCount = 0;
    /**
     * Compared against 10 in releaseAccess and runIfNotBusy; from 10 on, commands stop and the
     * errors are reported.
     */
    public int communicationErrors = 0;
    public boolean userConfigured = false;
    public boolean powerReceived;
    /**
     * Counts setUserData attempts; at most 10 are made until closeAndReset clears it.
     */
    public int userConfigRetries;
    /**
     * Time in ms of the last command start in runIfNotBusy; 0 lets the next command run at once.
     */
    public long lastRunTime;
    public int runCounter;
    /**
     * Null until known; isReadyAndCapable treats null as capable.
     */
    public AntPlusFitnessEquipmentPcc.Capabilities capabilities;
    /**
     * Static, so all instances share it; each constructor sets it to 0.5 and writeToUi reads it.
     */
    public static float speedFactor2;
    public int targetLevel;
    public int pendingCount;
    // Random id of this handler; DeviceHandler.activeHandlerId holds the newest one.
    public int handlerId;
    public int power;
    public int cadence;
    public float currentSpeed;
    public int targetPower;
    // Grade in percent sent by simulationRunnable.
    public double gradient;
    public boolean searching;
    public boolean trainerDataSubscribed;
    public boolean bikeDataSubscribed;

    public TrainerHandler(Context context) {
        this.context = context;
        this.handlerId = NumberFormats.randomInt(10);
        deviceHandler = DeviceHandler.getInstance();
        // Registering this id makes any earlier handler fail the id check in setUserData.
        deviceHandler.activeHandlerId = handlerId;
        speedFactor2 = 0.5f;
        this.deviceId = PreferencesHelper.getInstance().getTrainerId();

        this.lastRunTime = 0;
        this.runCounter = 0;
        ActivityBoxHelper.logDebug("TrHandler","TrHandler constructor " + handlerId);
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.FITNESS_EQUIPMENT;
    }

    @Override
    public final void close() {
        ActivityBoxHelper.logDebug("TrHandler", " close");
        try {
            if(null != fitnessEquipmentPcc){
                ActivityBoxHelper.logDebug("TrHandler", " unregister subscriptions " + handlerId);
                try{
                    // The pcc is copied into a local before the field is cleared, so the
                    // background thread keeps its reference while the field is nulled at once; the
                    // release handle below is handled the same way.
                    AntPlusFitnessEquipmentPcc fitnessEquipmentPcc = this.fitnessEquipmentPcc;
                    ActivityBoxHelper.logDebug("TrHandler", "build unregisterAsync " + handlerId);
                    new Thread(new PccAsyncRunnable(this, fitnessEquipmentPcc, 1)).start();

                    ActivityBoxHelper.logDebug("TrHandler", " unregister launch " + handlerId);
                    accessOpened = false;
                    connectionOpen = false;
                    capabilities = null;
                    this.fitnessEquipmentPcc = null;
                }catch (Exception e){
                    ActivityBoxHelper.logError("TrHandler","error closing trHandler "+e);
                }
            }
            if (null != releaseHandle) {
                ActivityBoxHelper.logDebug("TrHandler", " close connection "+ handlerId);
                PccReleaseHandle releaseHandle = this.releaseHandle;
                ActivityBoxHelper.logDebug("TrHandler", "build closeConnectionAsync "+ handlerId);
                new Thread(new TaskDispatcher(17, this, releaseHandle)).start();

                // Clearing releaseHandle lets the next connect request fresh access.
                this.releaseHandle = null;
                ActivityBoxHelper.logDebug("TrHandler", " connection closed "+ handlerId);
            }
            super.close();
        }catch (Exception e){
            ErrorReporter2.getInstance().report(e);

        }
    }

    @Override
    public final void releaseAccess() {
        ActivityBoxHelper.logDebug("TrHandler", "releaseAccess "+ handlerId);
        interruptThread();
        if (fitnessEquipmentPcc != null && !this.closed) {
            StringBuilder builder = new StringBuilder(" fePcc.releaseAccess ");
            ErrorReporter.appendAndLog(communicationErrors, "TrHandler", builder);
            // With 10 or more errors the connection is reset and the errors are reported with the
            // device id as a string; below that, only the pcc access is released on a new thread
            // and the flags stay set.
            if (communicationErrors >= 10) {
                ActivityBoxHelper.logDebug("TrHandler", "try close and sendCommunicationsErrors");
                closeAndReset();
                this.sendCommunicationErrors("" + deviceId);
            } else {
                ActivityBoxHelper.logDebug("TrHandler", "try releasePccAsync");
                AntPlusFitnessEquipmentPcc fitnessEquipmentPcc = this.fitnessEquipmentPcc;
                ActivityBoxHelper.logDebug("TrHandler", "build releasePccAsync "+ handlerId);
                new Thread(new PccAsyncRunnable(this, fitnessEquipmentPcc, 0)).start();
            }
        } else {
            // A missing or already closed pcc still goes through closeAndReset.
            ActivityBoxHelper.logDebug("TrHandler", "fePcc is null or is released");
            closeAndReset();
        }

        ActivityBoxHelper.logDebug("TrHandler", "releaseAccess done");
    }

    public final void closeAndReset() {
        close();
        ActivityBoxHelper.logDebug("TrHandler", "reset "+ handlerId);
        // After close, these resets make the next connection start fresh: setUserData may try 10
        // times again, errors restart at 0, and a lastRunTime of 0 lets runIfNotBusy run at once.
        this.closed = true;
        this.userConfigured = false;
        this.userConfigRetries = 0;
        this.powerSamples = 0;
        this.lastRunTime = 0;
        this.runCounter = 0;
        this.communicationErrors = 0;
        this.communicationErrorSent = false;
        ActivityBoxHelper.logDebug("TrHandler", "closeAndReset done "+ handlerId);
    }

    /**
     * Called when access is granted, before the capabilities are asked: the new connection is
     * open and its data events are not subscribed yet.
     */
    public final void initialize() {
        ActivityBoxHelper.logDebug("TrHandler", "initialize " + handlerId);
        accessOpened = true;
        connectionOpen = true;
        trainerDataSubscribed = false;
        bikeDataSubscribed = false;
    }

    public final PccReleaseHandle<AntPlusFitnessEquipmentPcc> connect() {
        ActivityBoxHelper.logDebug("TrHandler", " connect");
        // Access is requested only when no handle exists; otherwise the existing handle is
        // returned, but closed and speedOffset are still reset.
        if (releaseHandle == null) {
            this.sendConnecting();
            ActivityBoxHelper.logDebug("TrHandler", " requestNewOpenAccess "+ handlerId);
            AccessResultHandler accessResultHandler = new AccessResultHandler(this);
            TrainerDataReceiver trainerDataReceiver = new TrainerDataReceiver(this);
            TrainerDataReceiver trainerDataReceiver2 = new TrainerDataReceiver(this);
            releaseHandle = AntPlusFitnessEquipmentPcc.requestNewOpenAccess(context, deviceId, 0,accessResultHandler , trainerDataReceiver, trainerDataReceiver2);
            applyCustomSpeedFactor();
            // A speedFactor of zero or less after applyCustomSpeedFactor is replaced by 1.
            if(speedFactor <=0){
                ActivityBoxHelper.logWarning("TrHandler","speedFtmsFactor <=0 simulationForSpeed apply");
                speedFactor =1;
            }
            ActivityBoxHelper.logDebug("TrHandler", " connection requested ");

        }
        this.closed = false;
        this.speedOffset = 0;
        return releaseHandle;
    }

    /**
     * Pushes the speed (m/s) that the last power keeps up into the rolling buffer and returns the
     * smoothed value.
     * powerReceived is set once any average is positive and is never cleared here.
     */
    public final float writeToUi() {
        DocumentCache calculator = DocumentCache.getInstance();
        // Because speedFactor2 is static, the value from the most recent constructor applies.
        float factor = speedFactor2;
        Float value = calculator.calculateSpeed(totalMass, factor, this.power);
        RollingAverage rollingAverage =speedBuffer;
        rollingAverage.push(value);
        float currentSpeed = rollingAverage.floatValue();
        if (currentSpeed > 0.0f) {
            powerReceived = true;
        }
        ActivityBoxHelper.logDebug("TrHandler","writeToUI TR -> ss:"+ currentSpeed);
        return currentSpeed;
    }

    public final void runIfNotBusy(Runnable runnable) {
        try {
            long currentTime = (long) (Calendar.getInstance().getTimeInMillis() - lastRunTime);
            // Example: a call 2000 ms after the last start is dropped, not queued; one at 3500 ms
            // interrupts the previous thread and starts the new one.
            if (currentTime < 3000) {
                ActivityBoxHelper.logInfo("TrHandler", "busy yet");
                return;
            }
            interruptThread();
            if (communicationErrors < 10) {
                communicationThread = new Thread(runnable);
                communicationThread.start();
                lastRunTime = Calendar.getInstance().getTimeInMillis();
            } else {
                // At 10 errors the runnable is not started and lastRunTime is not updated, so
                // every later call reports the errors again.
                this.sendCommunicationErrors("" + deviceId);
            }
        }catch (Exception e){
            ErrorReporter2.getInstance().report(e);

        }
    }

    public final boolean isReadyAndCapable() {

        boolean ready = !this.closed && this.connected;
        // Commands are allowed before the capabilities arrive; after that, only trainers with
        // simulation mode support qualify.
        boolean capable = this.capabilities == null || this.capabilities.simulationModeSupport;
        ActivityBoxHelper.writeLog(2, "TrHandler", "readyAndCapable " + !this.closed + "-" + this.connected + "-" + capable, null);
        return ready && capable;
    }

    public final void interruptThread() {
        try {
            if (communicationThread != null) {
                ActivityBoxHelper.logInfo("TrHandler", "releasing thread "+ handlerId);
                // interrupt only signals the thread; the runnable has to check for it in order to
                // stop.
                communicationThread.interrupt();
                communicationThread = null;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, "unable to releaseDbSession communicationThread ", "TrHandler");
        }
    }

    public final void setUserData() {
        ActivityBoxHelper.logDebug("TrHandler","setUserData ");
        // A handler replaced by a newer one releases its own access instead of configuring the
        // trainer.
        if(handlerId != deviceHandler.activeHandlerId){
            ActivityBoxHelper.logWarning("TrHandler","INVALID HANDLER "+ handlerId);
            releaseAccess();
            return;
        }
        // userConfigRetries++ runs only when the first two tests pass, so calls made while closed
        // or already configured use no attempt. With the counter at 9 the test passes and it
        // becomes 10; later calls make no request.
        if(!this.closed &&  !userConfigured && userConfigRetries++ < 10) {
            AntPlusFitnessEquipmentPcc.UserConfiguration userConfig = new AntPlusFitnessEquipmentPcc.UserConfiguration();
            ActivityBoxHelper.logDebug("TrHandler","requestSetUserConfiguration "+ handlerId);
            userConfig.bicycleWeight = new BigDecimal("8.00");
            userConfig.userWeight = BigDecimal.valueOf(PreferencesHelper.getInstance().getUser().getWeight());
            // The diameter is the circumference divided by pi; a circumference of 2.096 gives
            // about 0.667.
            userConfig.bicycleWheelDiameter = BigDecimal.valueOf(PreferencesHelper.getInstance().getSettings().getWheelCircunference().floatValue() / Math.PI);
            userConfig.gearRatio = new BigDecimal("0.03");
            ActivityBoxHelper.logDebug("TrHandler","bicycleWheelDiameter  " + userConfig.bicycleWheelDiameter);
            if (!fitnessEquipmentPcc.requestSetUserConfiguration(userConfig, trainerDataReceiver)) {
                // On failure, StatisticsUploadRunnable(this, 12) is posted 3000 ms later; new
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                new Handler().postDelayed(new StatisticsUploadRunnable(this,12), 3000);
                ActivityBoxHelper.logDebug("TrHandler","setUserData failed");
            }else{
                userConfigured = true;
                userConfigRetries =0;
                ActivityBoxHelper.logDebug("TrHandler","setUserData success");
            }

        }

    }

    public final TrainerCallback trainerCallback = new TrainerCallback(this);
    /**
     * This receiver is the one passed to requestSetUserConfiguration; connect builds its own
     * receivers instead.
     */
    public final TrainerDataReceiver trainerDataReceiver = new TrainerDataReceiver(this);
    public final SimulationRunnable simulationRunnable = new SimulationRunnable(this);
    public final TargetPowerRunnable targetPowerRunnable = new TargetPowerRunnable(this);

}
