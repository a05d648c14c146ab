/*
 * Collector that returns the five parts given to its constructor: supplier, accumulator, combiner,
 * finisher and characteristics. It adds no logic of its own, so what a stream collects depends
 * only on those objects. Every accessor returns the same stored instance on each call, and the
 * characteristics set is returned exactly as it was passed in.
 */
package unnamed;

import java.util.stream.Collector;

import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;

public final class StreamCollector implements Collector {
    public final ContainerSupplier supplier;
    public final ElementAccumulator accumulator;
    
    public final ContainerCombiner combiner;
    
    public final ProjectionFunction finisher;
    
    public final Set characteristics;

    public StreamCollector(ContainerSupplier supplier, ElementAccumulator accumulator, ContainerCombiner combiner, ProjectionFunction finisher, Set characteristics) {
        super();
        this.supplier = supplier;
        this.accumulator = accumulator;
        this.combiner = combiner;
        this.finisher = finisher;
        this.characteristics = characteristics;
    }

    @Override
    public final BiConsumer accumulator() {
        return this.accumulator;
    }

    @Override
    public final Set characteristics() {
        return this.characteristics;
    }

    @Override
    public final BinaryOperator combiner() {
        return this.combiner;
    }

    @Override
    public final Function finisher() {
        return this.finisher;
    }

    @Override
    public final Supplier supplier() {
        return this.supplier;
    }
}
