/*
 * Base class for sensor controllers. It tracks connection and closed flags, holds a per-device
 * speed factor, and turns readings and lifecycle events into broadcasts limited to the app's own
 * package, or into Karoo sends. sendDataToUI, sendIdentification and sendPedalData set connected
 * and emit DEVICES_CONNECTED only when it changes from false to true. close, sendTimeout and the
 * first sendCommunicationErrors call emit DEVICES_DISCONNECTED. sendIdentification saves a
 * DeviceConstant for this type and deviceId, then reloads the speed factor from storage through
 * applyCustomSpeedFactor. context and deviceId must be set before any send method runs, because
 * each of them reads both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.garmin.fit.Manufacturer;

import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

public abstract class AbstractDeviceController {

    /**
     * Read once in the constructor as the stored user weight plus 10.0, so a weight of 70 gives
     * 80; later weight changes are not picked up.
     */
    public final float totalMass;
    public Context context;
    //flag que se activa cuando un dispositivo esta conectado.
    public boolean connected;
    //flag para indicar que el device ha sido cerrado y dejar de ser utilizado.
    public boolean closed;

    /**
     * Milliseconds since the epoch, set only by sendDataToUI and read by isRecentlyActive.
     */
    public long lastActivityTime;
    public short state;
    public double accumulatedDistance;

    public final String TAG;
    //factor de corrección de la velocidad (factor rueda)
    public float speedFactor;
    //Variable que indica si se ha configurado un factor de rueda para este dispositivo
    public boolean speedFactorCustomized;
    //Control para evitar avisar de multiples errores de comunicacion
    public boolean communicationErrorSent;
    //Device Id cacheado
    public int deviceId;
    //rolling average de las ultimas medidas de velocidad

    public final RollingAverage speedBuffer = new RollingAverage(new Float[2], 0f);

    /**
     * Reads the user from the PreferencesHelper singleton, so preferences must already hold a user
     * when any controller is built.
     */
    public AbstractDeviceController() {
        connected = false;
        closed = false;
        state = 0;
        // Taken from the runtime class, so log lines show the concrete subclass name.
        TAG = getClass().getSimpleName();
        speedFactor = 1;
        totalMass = PreferencesHelper.getInstance().getUser().getWeight() + 10.0F;
    }

    /**
     * Sets the flags before broadcasting, so receivers of DEVICES_DISCONNECTED see a closed
     * controller; getDeviceType must still work after releaseAccess.
     */
    public void close() {
        String s = "close " + this.getDeviceType();
        ActivityBoxHelper.logDebug(TAG, s);
        connected = false;
        closed = true;
        System.gc();
        sendDisconnected();
    }

    public abstract DeviceType getDeviceType();

    /**
     * Called only by reactivate, and only when the controller is not yet closed.
     */
    public abstract void releaseAccess() ;


    /**
     * Buscar posible valor para speedfactor
     */
    public final void applyCustomSpeedFactor() {
        //verificamos si tenemos guardado en disco el factor de velocidad
        DeviceConstant deviceConstant = DevicesConstantsHelper.getInstance().getCustomParams(getDeviceType(), String.valueOf(deviceId));
        PreferencesHelper.getInstance().getSettings().getWheelCircunference();

        // A null result means nothing is stored for this type and id, and speedFactor keeps its
        // current value (1 from the constructor unless changed). speedFactorCustomized is only
        // ever set to true here; the shown code never clears it.
        if (null != deviceConstant) {
            speedFactor = deviceConstant.getSpeedFactor();
            if (speedFactor != 1) speedFactorCustomized = true;
            ActivityBoxHelper.logDebug(TAG, "custom speedfactor is " + speedFactor);
        } else {
            ActivityBoxHelper.logDebug(TAG, "default speedfactor is " + speedFactor);
        }
    }

    /**
     * Comprobar si en los últimos 7,5 segundos se ha obtenido actividad desde el dispositivo
     *
     * @return estado de reciente actividad
     */
    public final boolean isRecentlyActive() {
        // Strict comparison: with lastActivityTime 10000 this is true at 17499 and false at 17500,
        // and it is always false while disconnected.
        return connected && (lastActivityTime + 7500) > System.currentTimeMillis();
    }

    /**
     * Volver a activar el dispositivo: si el objeto no está cerrado, liberar accesos
     * y cerrarlo.
     * <p>
     * Si el objeto ya está cerrado simplemente cerrarlo.
     */
    public final void reactivate() {
        ActivityBoxHelper.logDebug(TAG, "reactivate ");
        // Both branches end in close, so reactivating an already closed controller still
        // broadcasts DEVICES_DISCONNECTED again; only an open one releases access first.
        if (!closed) {
            ActivityBoxHelper.logDebug(TAG, "release access " + this.getDeviceType());
            releaseAccess();
            close();
        } else {
            close();
        }
    }

    /**
     * Función para enviar a la interfaz los datos recibidos en esta clase
     */
    public final void sendDataToUI(final float speed, final int power, final int heartRate, final int rpm) {
        // The activity time is stamped before sending, so isRecentlyActive reflects any reading
        // received, not only successful broadcasts.
        lastActivityTime = System.currentTimeMillis();
        // The logged and sent speed is the raw speed times speedFactor, so 30 with a factor of
        // 1.05 becomes 31.5.
        String sbtag = String.valueOf((new StringBuilder("writeToUI ").append('['))) +
                getDeviceType().getIntValue() + ']' +
                "-> p:" + power +
                ",s:" + speedFactor * speed +
                ",c:" + rpm +
                ",h:" + heartRate;
        ActivityBoxHelper.logDebug(TAG, sbtag);

        HammerheadExtension extension = HammerheadExtension.instance;
        // On Karoo the values go through DeviceHandler.sendWithKaroo instead of a broadcast; both
        // paths carry the scaled speed.
        if (InsetsTypes.isKaroo()) {
            DeviceHandler.sendWithKaroo(getDeviceType(), context, power, heartRate, rpm, speedFactor * speed);
        } else {
            final Intent msg = DeviceHandler.newDataIntent(getDeviceType(), power, heartRate, rpm, speedFactor * speed);
            msg.setPackage(context.getPackageName());
            context.sendBroadcast(msg);
        }
        // Checked before connected is set, so DEVICES_CONNECTED fires once per transition rather
        // than on every reading.
        if (!connected) {
            sendConnected();
        }
        connected = true;
    }


    public final void sendBattery(int batterystat) {
        //indicar a la activity que tenemos el bateria disponible
        ActivityBoxHelper.logDebug(TAG, "sendBattery");
        // Battery intents carry deviceId as a string, alongside an empty string argument.
        final Intent msg = DeviceHandler.newBatteryIntent(getDeviceType(), batterystat, "", "" + deviceId);
        msg.setPackage(context.getPackageName());
        context.sendBroadcast(msg);
    }

    public final void sendCommunicationErrors(String deviceName) {
        String tag = TAG;
        ActivityBoxHelper.logDebug(tag, "sendCommunicationErrors");
        // Only the first call on a controller broadcasts the error and DEVICES_DISCONNECTED; later
        // calls only log, since the shown code never resets this flag.
        if (!communicationErrorSent) {
            ActivityBoxHelper.logDebug(tag, "sendCommunicationErrors" + deviceName);
            communicationErrorSent = true;
            //avisar de fallos de conexion
            DeviceType deviceType = getDeviceType();
            final Intent msg = new Intent("DEVICES_COMMUNICATION_ERROR");
            msg.putExtra("device.type", deviceType.getIntValue());
            msg.putExtra("device.id", deviceName);
            msg.setPackage(context.getPackageName());
            context.sendBroadcast(msg);
            sendDisconnected();
        }

    }

    /**
     * sendConnected, sendConnecting and sendDisconnected put the same extras: the type as an int,
     * the enum name, and deviceId as a string.
     */
    public final void sendConnected() {
        ActivityBoxHelper.logDebug(getClass().getSimpleName(), "sendConnected");
        DeviceType deviceType = getDeviceType();
        String deviceName = getDeviceType().name();
        String deviceDetails = "" + deviceId;
        final Intent msg = new Intent("DEVICES_CONNECTED");
        msg.putExtra("device.type", deviceType.getIntValue());
        msg.putExtra("device.name", deviceName);
        msg.putExtra("device.id", deviceDetails);
        msg.setPackage(context.getPackageName());
        context.sendBroadcast(msg);
    }

    /**
     * Called by DeviceHandler once an ANT+ access request is made: the device shows as connecting
     * until its first data arrives.
     */
    public final void onAccessRequested() {
        sendConnecting();
    }

    public final void sendConnecting() {
        ActivityBoxHelper.logDebug(getClass().getSimpleName(), "sendConnecting");
        DeviceType deviceType = getDeviceType();
        String deviceName = getDeviceType().name();
        String deviceDetails = "" + deviceId;
        final Intent msg = new Intent("DEVICES_CONNECTING");
        msg.putExtra("device.type", deviceType.getIntValue());
        msg.putExtra("device.name", deviceName);
        msg.putExtra("device.id", deviceDetails);
        msg.setPackage(context.getPackageName());
        context.sendBroadcast(msg);
    }

    public final void sendDisconnected() {
        ActivityBoxHelper.logDebug(getClass().getSimpleName(), "sendDisconnected");
        DeviceType deviceType = getDeviceType();
        String deviceName = getDeviceType().name();
        String deviceDetails = "" + deviceId;
        final Intent msg = new Intent("DEVICES_DISCONNECTED");
        msg.putExtra("device.type", deviceType.getIntValue());
        msg.putExtra("device.name", deviceName);
        msg.putExtra("device.id", deviceDetails);
        msg.setPackage(context.getPackageName());
        context.sendBroadcast(msg);
    }

    public final String sendIdentification(int hardwareVersion, int manufacturerID, long serialNumber, int modelNumber) {
        String tag = TAG;
        ActivityBoxHelper.logDebug(tag, "sendIdentification");
        DeviceType deviceType = getDeviceType();
        int deviceId = this.deviceId;
        final Intent msg = new Intent("DEVICES_INFO");
        msg.putExtra("device.type", deviceType.getIntValue());
        // Here device.id is an int, unlike the string used by the connection broadcasts, so
        // receivers must read it by the matching type.
        msg.putExtra("device.id", deviceId);

        // The value -1 marks an unknown field, and that extra is left out of the intent.
        if (hardwareVersion != -1)
            msg.putExtra("device.hardware", hardwareVersion);
        if (manufacturerID != -1) msg.putExtra("device.manufacturer", manufacturerID);
        if (modelNumber != -1) msg.putExtra("device.modelnumber", modelNumber);
        if (serialNumber != -1L) msg.putExtra("device.serialnumber", serialNumber);

        msg.setPackage(context.getPackageName());
        context.sendBroadcast(msg);
        //consideramos que si se tiene info y ta contestando el dispositivo es que ya esta conectado
        if (!connected) {
            sendConnected();
        }
        connected = true;

        String deviceName;
        String info;

        // Uses the FIT manufacturer name when one exists and falls back to the number, so an
        // unnamed id 9999 with model 5 gives "9999 5".
        if (TextUtils.isEmpty(Manufacturer.getStringFromValue(manufacturerID)))
            info = String.valueOf(manufacturerID);
        else
            info = Manufacturer.getStringFromValue(manufacturerID);

        //preparar el nombre del dispositivo
        deviceName = info + " " + modelNumber;
        // The stored name is the info plus "-" plus deviceId, for example "9999 5-12345".
        final DeviceConstant deviceConstant = new DeviceConstant(getDeviceType(), this.deviceId, "");
        deviceConstant.setInfo(deviceName);
        deviceConstant.setName(deviceConstant.getInfo() + "-" + this.deviceId);
        // The factor is stored only when applyCustomSpeedFactor found a stored value other than 1.
        if (speedFactorCustomized) {
            deviceConstant.setSpeedFactor(speedFactor);
        }
        ActivityBoxHelper.logDebug(tag, "update speed factor " + speedFactor);
        DevicesConstantsHelper.getInstance().insertOrUpdateAntDevice(deviceConstant);
        // Re-reads the stored parameters after saving, so speedFactor matches what is now on disk;
        // the returned info string is the manufacturer and model text.
        applyCustomSpeedFactor();
        return deviceConstant.getInfo();

    }

    public final void sendTimeout(String toCheck) {
        ActivityBoxHelper.logDebug(TAG, "sendTimeout " + toCheck);
        // Acts only while neither connected nor closed; toCheck is only logged.
        if (!connected && !closed) {
            // Each instanceof check is independent, so every DeviceHandler stop that matches the
            // concrete subclass runs.
            if (this instanceof HeartRateHandler) {
                DeviceHandler.getInstance().stopHrHandler();
            }
            if (this instanceof DeviceSearchController) {
                DeviceHandler.getInstance().stopPowerHandler();
            }
            if (this instanceof TrainerHandler) {
                DeviceHandler.getInstance().stopTrainerHandler();
            }
            if (this instanceof BikeSpeedPccProvider) {
                DeviceHandler.getInstance().stopSpeedHandler();
            }
            if (this instanceof BikeCadenceConnection) {
                DeviceHandler.getInstance().stopCadenceHandler();
            }
            sendDisconnected();
        }
    }

    public final void sendPedalData(int rightpp, int leftpp, int hte, int rte, int lps, int rps) {
        try {
            String sbtag = String.valueOf((new StringBuilder("writeToUI ").append('['))) +
                    getDeviceType().getIntValue() + ']' +
                    "-> rpp:" + rightpp +
                    ",lpp:" + leftpp +
                    ",rte:" + hte +
                    ",lte:" + rte +
                    ",lcps:" + lps +
                    ",rps:" + rps;
            ActivityBoxHelper.logDebug(TAG, sbtag);
            Intent msg = DeviceHandler.newTorqueIntent(getDeviceType(), rightpp, leftpp, hte, rte, lps, rps);
            msg.setPackage(context.getPackageName());
            context.sendBroadcast(msg);
            if (!connected) {
                sendConnected();
            }
            connected = true;
        } catch (Exception e) {
            // Any exception while building or sending is reported and swallowed, in which case
            // connected is left unchanged.
            ErrorReporter2.getInstance().report(e);
        }
    }


}
