package unnamed;

import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Run when the device service stops on a Karoo: ends the extension's ApiClientBuilder (its start
 * and update jobs) and clears the extension's flags, so the app's own sensors send every reading
 * again. It never suspends.
 */
public final class HammerheadReleaseTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HammerheadExtension extension;

    public HammerheadReleaseTask(HammerheadExtension extension, Continuation continuation) {
        super(2, continuation);
        this.extension = extension;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HammerheadReleaseTask(this.extension, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((HammerheadReleaseTask) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        HammerheadExtension ext = this.extension;
        ApiClientBuilder client = ext.listener;
        if (client != null) {
            if (client.startJob != null) {
                client.startJob.cancel(null);
            }
            if (client.updateJob != null) {
                client.updateJob.cancel(null);
            }
            ext.listener = null;
        }
        ext.streaming = false;
        ext.ready = false;
        ext.active = false;
        ext.bound = false;
        return Unit.INSTANCE;
    }
}
