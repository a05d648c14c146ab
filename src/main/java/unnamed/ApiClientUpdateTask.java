/*
 * Collects the client's fieldState, and for each Streaming state builds one FitInstant from the
 * client's stored power, heart-rate, cadence and speed data points. It hands that FitInstant to a
 * new LambdaWrapper of kind 0 on the same continuation. Before collecting, invokeSuspend makes
 * sure lastInstant is not null. Like the start task, it is a two-step state machine on label.
 */
package unnamed;

import io.hammerhead.karooext.models.DataPoint;
import io.hammerhead.karooext.models.StreamState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The update job of an ApiClientBuilder: each new state of the extension's field gives one set of
 * Karoo readings (power, heart rate, cadence, speed; -1 when missing), which LambdaWrapper kind 0
 * sends into the app when it differs from the last one sent. Runs until the job is cancelled.
 */
public final class ApiClientUpdateTask extends SuspendLambda implements Function2<Object, Object, Object>, FlowCollector {
    public final ApiClientBuilder client;
    public int label;

    public ApiClientUpdateTask(ApiClientBuilder client, Continuation continuation) {
        super(2, continuation);
        this.client = client;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ApiClientUpdateTask(this.client, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ApiClientUpdateTask) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                if (this.client.lastInstant == null) {
                    // Nothing sent yet: every reading counts as missing.
                    FitInstant none = new FitInstant();
                    none.power = -1;
                    none.heartRate = -1;
                    none.cadence = -1;
                    none.speed = -1.0f;
                    // The reading is only set when none exists, so a restarted update job keeps
                    // the lastInstant left by the previous run.
                    this.client.lastInstant = none;
                }
                // The label is set first so that a resume after suspension goes to case 1. collect
                // returns the suspension marker while fieldState keeps emitting.
                this.label = 1;
                Object r = this.client.fieldState.collect(this, this);
                if (r == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Any state other than Streaming is ignored, so no reading goes out while the field is not
        // streaming.
        if (!(value instanceof StreamState.Streaming)) {
            return Unit.INSTANCE;
        }
        ApiClientBuilder client = this.client;
        FitInstant instant = new FitInstant();
        // Readings come from the client's stored data points, not from the emitted state. The int
        // casts truncate, so a power of 251.8 becomes 251, and a missing point gives -1.
        instant.power = (int) reading(client.powerData);
        instant.heartRate = (int) reading(client.heartRateData);
        instant.cadence = (int) reading(client.cadenceData);
        instant.speed = (float) reading(client.speedData);
        // The result of LambdaWrapper.emit is returned, so if that call suspends, this emit
        // suspends with it.
        return new LambdaWrapper(client, 0).emit(instant, continuation);
    }

    private static double reading(Object dataPoint) {
        // A null data point and a point with no single value both map to -1.0.
        Double value = dataPoint == null ? null : ((DataPoint) dataPoint).getSingleValue();
        return value == null ? -1.0 : value;
    }
}
