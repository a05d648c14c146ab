/*
 * Holds the suspended state of a MigrationSource.execute call: a saved value, step and source, the
 * last result and a label. When resumed, invokeSuspend stores the incoming result, sets the top
 * bit of label and calls execute again with this object and a null step.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MigrationContinuation extends ContinuationImpl {
    public Object savedValue;
    public MigrationStep savedStep;
    public MigrationSource savedSource;
    public Object result;
    public int label;
    public final MigrationSource source;

    public MigrationContinuation(MigrationSource source, ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MigrationSource.execute(this.source, (MigrationStep) null, this);
    }
}
