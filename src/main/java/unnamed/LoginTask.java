package unnamed;

import es.zalreto.xproject.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The sign-in step that TypedWrapper.startLogin launches on the main dispatcher once the login
 * layout shows: the form is prepared by UserCredentialsLoader (progress views, the Google button when
 * Play services are there, the stored email and password, the reset-password button). The user
 * then signs in from the form. It never suspends.
 */
public final class LoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TypedWrapper wrapper;
    public final MainActivity main;

    public LoginTask(Continuation continuation, TypedWrapper wrapper, MainActivity main) {
        super(2, continuation);
        this.wrapper = wrapper;
        this.main = main;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoginTask(continuation, this.wrapper, this.main);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((LoginTask) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new UserCredentialsLoader(this.main, null).invokeSuspend(Unit.INSTANCE);
    }
}
