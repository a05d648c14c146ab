/*
 * A singleton function object with three arguments that stands for registerSelectForOnJoin on EY.
 * invoke reads the job's state through EY.a and loops until it sees either a state that is not a
 * SelectState or one for which M returns a value of at least 0. Only in the second case does it
 * register a completion handler on the job, with a NoopRetryTask.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class RegisterSelectFunction extends NoReceiverReference implements Invokable {

    /**
     * Arguments are the arity 3, the owner class EY, the member name and its JVM signature.
     */
    public static final RegisterSelectFunction INSTANCE = new RegisterSelectFunction(3, EY.class, "registerSelectForOnJoin", "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {

        EY job = (EY) obj;
        // Only null is accepted as the second argument.
        if (obj2 != null) {
            throw new ClassCastException();
        }

        AtomicReferenceFieldUpdater stateUpdater = EY.a;
        job.getClass();
        boolean waiting;
        // A negative result from M for a SelectState makes the loop read the state again and
        // retry.
        while (true) {
            Object state = EY.a.get(job);
            if (!(state instanceof SelectState)) {
                waiting = false;
                break;
            }
            if (job.M(state) >= 0) {
                waiting = true;
                break;
            }
        }
        if (!waiting) {
            throw null;
        }
        AuthHelper.invokeOnCompletionHandle(job, true, new NoopRetryTask());
        throw null;
    }

    public RegisterSelectFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
