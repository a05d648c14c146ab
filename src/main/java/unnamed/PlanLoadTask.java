package unnamed;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.Vin;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The main-thread end of TypedWrapper.startPlanLoad, after the selected plan (held in the wrapper's
 * payload) was loaded: the reload that Vin.resumeReady asked for is done, and the main screen's
 * calendar is rebuilt, since its plan days come from that plan. It never suspends.
 */
public final class PlanLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TypedWrapper wrapper;
    public final MainActivity activity;

    public PlanLoadTask(Continuation continuation, TypedWrapper wrapper, MainActivity activity) {
        super(2, continuation);
        this.wrapper = wrapper;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlanLoadTask(continuation, this.wrapper, this.activity);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlanLoadTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Vin.resumeReady = false;
        // The calendar exists once MainActivity.onCreate has run; a closing screen is left alone.
        if (DocumentCache.instance != null && !this.activity.isFinishing()) {
            DocumentCache.instance.refresh();
        }
        return Unit.INSTANCE;
    }
}
