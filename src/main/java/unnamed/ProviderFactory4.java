/*
 * Supplies one of three objects from a shared ComponentSources, chosen by kind: 0 gives its
 * configStore, 1 gives its pipelineOwner after a non-null check, and any other kind gives a
 * ConfigStoreAdapter.
 */
package unnamed;

public final class ProviderFactory4 implements Provider2 {
    public final int kind;
    public final ComponentSources source;

    public ProviderFactory4(ComponentSources source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return (ConfigStore) source.configStore;
            case 1:
                PipelineOwner owner = (PipelineOwner) source.pipelineOwner;
                ObjectUtils.requireNonNull(owner);
                return owner;
            default:
                // Unlike kinds 0 and 1, this builds a new adapter on every get call.
                return new ConfigStoreAdapter((ConfigStore) source.configStore);
        }
    }
}
