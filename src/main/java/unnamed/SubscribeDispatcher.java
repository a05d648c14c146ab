/*
 * Source that wraps a downstream observer in a way chosen by kind before subscribing it to the
 * wrapped source. Only the default branch reads argument, as a TaskRunner.
 */
package unnamed;

public final class SubscribeDispatcher extends BaseSource {
    public final int kind;
    public final BaseSource source;
    public final Object argument;

    public SubscribeDispatcher(BaseSource baseSource, Object obj, int i) {
        this.kind = i;
        this.source = baseSource;
        this.argument = obj;
    }

    @Override
    public final void subscribeActual(SourceObserver observer) {
        switch (this.kind) {
            case 0:
                WorkoutParser parser = new WorkoutParser(this, observer, false);
                ((SubscribableSource) this.source).subscribeWith(parser);
                return;
            case 1:
                this.source.subscribe(new Hook(0, this, observer));
                return;
            default:
                // Every kind other than 0 and 1 lands here, negative values included.
                this.source.subscribe(
                        new SingleResumeNextObserver(observer, (TaskRunner) this.argument));
                return;
        }
    }
}
