/*
 * Builds a new FlowHolder on each get call from seven injected providers. It asks them in
 * constructor order and casts each result to the type that FlowHolder takes in that position.
 */
package unnamed;

public final class ProviderFactory2 implements Provider2 {

    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;
    public final javax.inject.Provider fifthProvider;
    public final javax.inject.Provider sixthProvider;
    public final javax.inject.Provider seventhProvider;

    public ProviderFactory2(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, javax.inject.Provider seventhProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    @Override
    public final Object get() {
        // Whether the parts are fresh or shared objects depends on each provider. A provider that
        // returns the wrong type makes its cast throw ClassCastException.
        return new FlowHolder(
                (FlowStore) firstProvider.get(),
                (FlowSource) secondProvider.get(),
                (FlowRegistry) thirdProvider.get(),
                (FlowSettings) fourthProvider.get(),
                (FlowTracker) fifthProvider.get(),
                (FlowScheduler) sixthProvider.get(),
                (AppCoroutineContext) seventhProvider.get()
        );
    }
}
