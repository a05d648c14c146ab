/*
 * Value provider that ignores environment and message and always returns the single
 * ProvidedValueImpl given at construction.
 */
package unnamed;

public final class FixedValueProvider extends ValueProvider {
    public final ProvidedValueImpl provider;

    public FixedValueProvider(ProvidedValueImpl provider) {
        this.provider = provider;
    }

    @Override
    public final ProvidedValue provide(Environment environment, ResponseMessage message) {
        return this.provider;
    }
}
