/*
 * Puts two different three-argument callbacks behind one Invokable, chosen by kind. Kind 0 runs
 * the primary transform with the secondary value in the given execution context. Any other kind
 * clears the holder's field through the shared atomic updater, then releases the holder. Both
 * branches return the unit instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LambdaFunction implements Invokable {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public LambdaFunction(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object token, Object cause, Object unit) {
        int kind = this.kind;
        Throwable error = (Throwable) token;
        switch (kind) {
            case 0:
                ExecutionContext context = (ExecutionContext) unit;
                TaskSource.run((Transform) primary, secondary, context);
                break;
            default:
                UnitResult result = (UnitResult) cause;
                ExecutionContext doneContext = (ExecutionContext) unit;
                AtomicReferenceFieldUpdater updater = TaskHolder.updater;
                TaskHolder holder = (TaskHolder) primary;
                // The field is cleared through the updater before release(null) is called.
                updater.set(holder, null);
                holder.release(null);
                break;
        }
        return UnitResult.INSTANCE;
    }
}
