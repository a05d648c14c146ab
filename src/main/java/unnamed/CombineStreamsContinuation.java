/*
 * Suspend transform for a four-way stream combine. invoke copies one emission's four StreamStates
 * into a fresh step and runs invokeSuspend. invokeSuspend passes each state, with the DataPoint
 * the owner stored last time, to ApiClientBuilder.resolveData and writes the result back to the
 * owner. It then writes each point's single value, or -1.0, into the owner's fieldValues map and
 * returns a Streaming state. The owner's four data fields and the map are shared across emissions
 * and overwritten in place each time.
 */
package unnamed;

import io.hammerhead.karooext.models.DataPoint;
import io.hammerhead.karooext.models.StreamState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import timber.log.Timber;

import java.util.LinkedHashMap;

public final class CombineStreamsContinuation extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    /**
     * Filled by invoke for one emission only; invokeSuspend reads them but never changes them.
     */
    public StreamState power3sFlow;
    public StreamState speedFlow;
    public StreamState heartRateFlow;
    public StreamState cadenceFlow;
    /**
     * Keeps the latest resolved points, the output map and typeId that outlive a single emission.
     */
    public final ApiClientBuilder owner;

    public CombineStreamsContinuation(ApiClientBuilder workoutService, Continuation continuation) {
        // Arity 5: four stream states plus the continuation.
        super(5, continuation);
        this.owner = workoutService;
    }

    /**
     * One run per combined emission: a fresh step holding the four latest samples, in the order
     * the fields are declared.
     */
    @Override
    public final Object invoke(Object power3s, Object speed, Object heartRate, Object cadence, Object continuation) {
        CombineStreamsContinuation step = new CombineStreamsContinuation(this.owner, (Continuation) continuation);
        step.power3sFlow = (StreamState) power3s;
        step.speedFlow = (StreamState) speed;
        step.heartRateFlow = (StreamState) heartRate;
        step.cadenceFlow = (StreamState) cadence;
        return step.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure; invoke always passes Unit, so this
        // does not fire on that path.
        ResultKt.throwOnFailure(result);

        StreamState finalHeartRateFlow = this.heartRateFlow;
        StreamState finalPower3sFlow = this.power3sFlow;
        StreamState finalSpeedFlow = this.speedFlow;
        StreamState finalCadenceFlow = this.cadenceFlow;

        Timber.Forest logger = Timber.Forest;
        logger.d("new stream event");

        ApiClientBuilder service = this.owner;
        // Resolution runs cadence, power, heart rate, speed; each receives the point stored on the
        // previous emission and replaces it with what resolveData returns.
        DataPoint resolvedCadence = ApiClientBuilder.resolveData(
                service, "TYPE_3S_AVERAGE_CADENCE_ID", finalCadenceFlow, (DataPoint) service.cadenceData);
        service.cadenceData = resolvedCadence;

        DataPoint resolvedPower = ApiClientBuilder.resolveData(
                service, "TYPE_3S_AVERAGE_POWER_ID", finalPower3sFlow, (DataPoint) service.powerData);
        service.powerData = resolvedPower;

        DataPoint resolvedHeartRate = ApiClientBuilder.resolveData(
                service, "TYPE_HEART_RATE_ID", finalHeartRateFlow, (DataPoint) service.heartRateData);
        service.heartRateData = resolvedHeartRate;

        DataPoint resolvedSpeed = ApiClientBuilder.resolveData(
                service, "TYPE_SPEED_ID", finalSpeedFlow, (DataPoint) service.speedData);
        service.speedData = resolvedSpeed;

        logger.d("combine flow event");

        Double lastPower = ((DataPoint) service.powerData).getSingleValue();
        // The owner's map is reused, so each emission overwrites the same four keys instead of
        // building a new map.
        LinkedHashMap outputMap = (LinkedHashMap) service.fieldValues;

        // Missing stream values are reported as -1.0
        if (lastPower != null) {
            // E.g. a point holding 250.0 stores 250.0; a null single value takes the else branch
            // and stores -1.0.
            double power = ((DataPoint) service.powerData).getSingleValue();
            outputMap.put("FIELD_3S_AVERAGE_POWER_ID", Double.valueOf(power));
        } else {
            outputMap.put("FIELD_3S_AVERAGE_POWER_ID", Double.valueOf(-1.0));
        }

        if (((DataPoint) service.speedData).getSingleValue() != null) {
            double speed = ((DataPoint) service.speedData).getSingleValue();
            outputMap.put("FIELD_SPEED_ID", Double.valueOf(speed));
        } else {
            outputMap.put("FIELD_SPEED_ID", Double.valueOf(-1.0));
        }

        if (((DataPoint) service.cadenceData).getSingleValue() != null) {
            double cadence = ((DataPoint) service.cadenceData).getSingleValue();
            outputMap.put("FIELD_3S_AVERAGE_CADENCE_ID", Double.valueOf(cadence));
        } else {
            outputMap.put("FIELD_3S_AVERAGE_CADENCE_ID", Double.valueOf(-1.0));
        }

        if (((DataPoint) service.heartRateData).getSingleValue() != null) {
            double heartRate = ((DataPoint) service.heartRateData).getSingleValue();
            outputMap.put("FIELD_HEART_RATE_ID", Double.valueOf(heartRate));
        } else {
            outputMap.put("FIELD_HEART_RATE_ID", Double.valueOf(-1.0));
        }

        // Wraps the owner's typeId and the shared map into a new DataPoint, with null as its third
        // argument.
        return new StreamState.Streaming(new DataPoint(service.typeId, outputMap, null));
    }
}
