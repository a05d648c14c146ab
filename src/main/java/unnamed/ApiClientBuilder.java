package unnamed;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;

import io.hammerhead.karooext.models.DataPoint;
import io.hammerhead.karooext.models.StreamState;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.LinkedHashMap;

/**
 * The app's link to the Karoo's own sensors while the device service runs on a Hammerhead Karoo
 * (DeviceHandler starts it, HammerheadReleaseTask ends it). The Karoo's 3 s power, speed, heart
 * rate and cadence streams (the four flows below, fed by the Karoo host) are combined by
 * ApiClientStartTask into one data point of the extension's field (typeId, values in fieldValues);
 * ApiClientUpdateTask then sends each new set of readings into the app as a DEVICES_DATA broadcast
 * (LambdaWrapper kind 0), like a sensor of the app's own. A reading the Karoo streams sets the
 * extension's matching flag (power streaming, cadence ready, heart rate active, speed bound), so
 * the app's own sensors stop sending it to the Karoo.
 */
public final class ApiClientBuilder {
    public final Object host;
    /** The extension's data field. */
    public final String typeId = "vin";
    /** Where the readings go: the app's own DEVICES_DATA broadcast, within its package. */
    public final String action = "DEVICES_DATA";
    public final Object impliedScopes;
    public final int deviceType = DeviceType.UNKNOWN.getIntValue();
    public final MutableStateFlow power3sFlow = StateFlowKt.MutableStateFlow(StreamState.Searching.INSTANCE);
    public final MutableStateFlow speedFlow = StateFlowKt.MutableStateFlow(StreamState.Searching.INSTANCE);
    public final MutableStateFlow heartRateFlow = StateFlowKt.MutableStateFlow(StreamState.Searching.INSTANCE);
    public final MutableStateFlow cadenceFlow = StateFlowKt.MutableStateFlow(StreamState.Searching.INSTANCE);
    /** The combined state of the extension's field, as ApiClientStartTask last built it. */
    public final MutableStateFlow fieldState = StateFlowKt.MutableStateFlow(StreamState.Searching.INSTANCE);
    public final Object fieldValues = new LinkedHashMap();
    public Object cadenceData = empty("TYPE_3S_AVERAGE_CADENCE_ID");
    public Object powerData = empty("TYPE_3S_AVERAGE_POWER_ID");
    public Object heartRateData = empty("TYPE_HEART_RATE_ID");
    public Object speedData = empty("TYPE_SPEED_ID");
    /** The readings last sent into the app (a FitInstant), set by ApiClientUpdateTask. */
    public Object lastInstant;
    public Job startJob;
    public Job updateJob;

    public ApiClientBuilder(HammerheadExtension host) {
        this.host = host;
        this.impliedScopes = host.getPackageName();
    }

    /**
     * The sample of one stream after its new state: a streaming Karoo gives its data point; while
     * it searches or is idle the previous sample is kept; a stream the Karoo cannot give has no
     * value. The Karoo's extension flag for that reading follows whether it streams.
     */
    public static DataPoint resolveData(ApiClientBuilder service, String dataTypeId, StreamState state, DataPoint previous) {
        boolean streaming = state instanceof StreamState.Streaming;
        HammerheadExtension host = (HammerheadExtension) service.host;
        if ("TYPE_3S_AVERAGE_POWER_ID".equals(dataTypeId)) {
            host.streaming = streaming;
        } else if ("TYPE_3S_AVERAGE_CADENCE_ID".equals(dataTypeId)) {
            host.ready = streaming;
        } else if ("TYPE_HEART_RATE_ID".equals(dataTypeId)) {
            host.active = streaming;
        } else if ("TYPE_SPEED_ID".equals(dataTypeId)) {
            host.bound = streaming;
        }
        if (streaming) {
            return ((StreamState.Streaming) state).dataPoint;
        }
        if (state instanceof StreamState.NotAvailable || previous == null) {
            return empty(dataTypeId);
        }
        return previous;
    }

    private static DataPoint empty(String dataTypeId) {
        return new DataPoint(dataTypeId, new LinkedHashMap<>(), null);
    }
}
