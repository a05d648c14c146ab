/*
 * Kotlin suspend lambda that receives MutablePrefs and stores the timestamp under the PrefKey
 * sink. It has no suspension point, so it finishes within a single call.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PostEventCoroutine extends SuspendLambda implements Function2 {

    /**
     * The MutablePrefs receiver, set by create before the body runs.
     */
    public Object value;

    public final PrefKey sink;

    public final Long timestamp;

    public PostEventCoroutine(PrefKey sink, Long l, Continuation continuation3) {
        super(2, continuation3);
        this.sink = sink;
        this.timestamp = l;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation3) {
        // Each call to create builds a fresh instance with the same key and timestamp and stores
        // the receiver in value.
        PostEventCoroutine sinkCoroutine = new PostEventCoroutine(this.sink, this.timestamp, continuation3);
        sinkCoroutine.value = obj;
        return sinkCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PostEventCoroutine sinkCoroutine = (PostEventCoroutine) create((MutablePrefs) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once with Unit as the resume value and always returns Unit.
        sinkCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value holds a failure, before anything is written.
        ResultKt.throwOnFailure(obj);
        ((MutablePrefs) this.value).set(this.sink, this.timestamp);
        return Unit.INSTANCE;
    }
}
