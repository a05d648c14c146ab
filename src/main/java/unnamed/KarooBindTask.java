package unnamed;

import android.content.Context;
import android.content.Intent;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Binds the application to the Hammerhead Karoo extension service through its connection, off the
 * main thread. Vin.serviceBound records whether the bind went through, so that the lifecycle
 * observer unbinds only a bound connection. It never suspends.
 */
public final class KarooBindTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Vin application;

    public final ServiceConnectionImpl connection;

    public KarooBindTask(Vin application, ServiceConnectionImpl connection, Continuation continuation) {
        super(2, continuation);
        this.application = application;
        this.connection = connection;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new KarooBindTask(this.application, this.connection, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((KarooBindTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Vin vin = this.application;
        try {
            // BIND_AUTO_CREATE: the extension starts with the bind. A false return (no such
            // service on this device) leaves the application unbound.
            vin.serviceBound = vin.bindService(new Intent(vin, HammerheadExtension.class), this.connection, Context.BIND_AUTO_CREATE);
            KarooLogger.instance.log("bindKarooExtension bound=" + vin.serviceBound);
        } catch (Exception e) {
            ErrorLogger.logException(e, "unable to bind Karoo extension ", "VinApplication");
        }
        return Unit.INSTANCE;
    }
}
