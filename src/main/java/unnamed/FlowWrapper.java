/*
 * Wraps a DataFlow so that collecting it routes each value through a TransformingCollector before
 * it reaches the caller's collector.
 */
package unnamed;

public final class FlowWrapper implements DataFlow {
    public final DataFlow source;

    public FlowWrapper(DataFlow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(DataCollector dataCollector, Continuation3 continuation3) {
        // The holder starts at NULL_STATE and is shared with the TransformingCollector across
        // emissions.
        ValueHolder holder = new ValueHolder();
        holder.value = SentinelValues.NULL_STATE;
        TransformingCollector transformingCollector = new TransformingCollector(this, holder, dataCollector);
        Object result = this.source.collect(transformingCollector, continuation3);
        // A suspended source result is passed on unchanged; any completed result becomes
        // UnitResult.VALUE.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.VALUE;
    }
}
