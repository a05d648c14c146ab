package unnamed;

import android.view.View;
import com.google.android.gms.tasks.Task;

import es.zalreto.xproject.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The main-thread end of a finished sign-in task (TaskCompletionListener kind 1), as
 * TaskCompleteDispatcher kind 7 does for Google sign-in: on success the user's data is refreshed
 * through the wrapper; otherwise the home layout and the bottom bar are shown. It never suspends.
 */
public final class ProfileSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Task task;
    public final TypedWrapper wrapper;
    public final MainActivity main;

    public ProfileSyncCoroutine(Task task, TypedWrapper wrapper, MainActivity main, Continuation continuation) {
        super(2, continuation);
        this.task = task;
        this.wrapper = wrapper;
        this.main = main;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ProfileSyncCoroutine(this.task, this.wrapper, this.main, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProfileSyncCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.task.isSuccessful()) {
            this.wrapper.refreshData(this.main, true);
        } else {
            this.main.showHomeLayout();
            this.main.bottomNavigation.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
