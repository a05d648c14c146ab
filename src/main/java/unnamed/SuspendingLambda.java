/*
 * Base for suspend lambdas that carries their arity. toString uses the superclass form when a
 * completion is attached, and otherwise renders the lambda through LambdaRenderer.
 */
package unnamed;

public abstract class SuspendingLambda extends InterceptableContinuation implements ArityFunction {
    private final int arity;

    public SuspendingLambda(int arity, Continuation3 completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() != null) {
            return super.toString();
        }
        // getClass on ClassRefs.instance only forces a null check.
        ClassRefs.instance.getClass();
        String render = LambdaRenderer.render(this);
        // Throws if the renderer returned null, with the given expression in the message.
        RuntimeChecks.checkNotNullExpressionValue(render, "renderLambdaToString(...)");
        return render;
    }
}
