/*
 * Continuation for TransactionRunner.runSuspendingImpl: on resumption it stores the result, flags
 * its label and re-enters that method with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ms {

    public TransactionRunner callable;
    public ScopeHolder scope;
    public Object result;
    public int labelState;
    public final TransactionRunner body;

    public SuspendingContinuation(TransactionRunner transactionRunner, ms completion) {
        super(completion);
        this.body = transactionRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.labelState |= 0x80000000;
        return this.body.runSuspendingImpl(null, null, this);
    }
}
