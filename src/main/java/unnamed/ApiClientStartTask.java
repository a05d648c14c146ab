/*
 * Runs as a coroutine that combines an ApiClientBuilder's power, speed, heart-rate and cadence
 * flows and collects the result, passing itself as both the flow collector and the continuation.
 * invokeSuspend is a two-step state machine: label 0 starts the collection, and label 1 is the
 * resume once collect has stopped. Each combined value reaches emit, which writes it into the
 * client's fieldState, the flow that ApiClientUpdateTask collects.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The start job of an ApiClientBuilder: combines the Karoo's four sensor streams
 * (CombineStreamsContinuation) and keeps the result as the extension field's state, until the job
 * is cancelled.
 */
public final class ApiClientStartTask extends SuspendLambda implements Function2<Object, Object, Object>, FlowCollector {
    public final ApiClientBuilder client;
    /**
     * Resume point of invokeSuspend: 0 before the first run and 1 once collection has started. Any
     * other value throws.
     */
    public int label;

    public ApiClientStartTask(ApiClientBuilder client, Continuation continuation) {
        super(2, continuation);
        this.client = client;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Builds a fresh instance for each launch, so every start begins at label 0.
        return new ApiClientStartTask(this.client, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApiClientStartTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // The label is set before collect so that a later resume takes case 1 rather than
                // starting a second collection.
                this.label = 1;
                ApiClientBuilder c = this.client;
                Object r = FlowKt.combine(c.power3sFlow, c.speedFlow, c.heartRateFlow, c.cadenceFlow,
                        new CombineStreamsContinuation(c, null)).collect(this, this);
                // collect returns the suspension marker while the combined flow is still live, and
                // the marker is passed up so the caller parks the coroutine.
                if (r == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }
            case 1:
                // Reached after collect has ended or failed: throwOnFailure rethrows a failure
                // such as cancellation.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Each combined state becomes the field's state. */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        this.client.fieldState.setValue(value);
        // Returns Unit at once, so emit never suspends the combining flow.
        return Unit.INSTANCE;
    }
}
