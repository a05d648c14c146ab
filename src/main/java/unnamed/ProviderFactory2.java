package unnamed;

/**
 * Builds a FlowHolder from seven providers.
 */
public final class ProviderFactory2 implements Provider2 {

    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;
    public final InstanceProvider fourthProvider;
    public final InstanceProvider fifthProvider;
    public final InstanceProvider sixthProvider;
    public final InstanceProvider seventhProvider;

    public ProviderFactory2(InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider, InstanceProvider fifthProvider, InstanceProvider sixthProvider, InstanceProvider seventhProvider) {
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
        // Each call asks every provider again and returns a new FlowHolder. Argument order must
        // match the FlowHolder constructor. A provider returning another type fails the cast with
        // ClassCastException.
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
