// Stand-in for kotlinx-serialization's cached serializer result (kotlinx-serialization-core 1.7.3 is served, but its caching classes are internal): the serializer or the failure.
package unnamed;

public final class CachedResult {
    public final Object value;

    public CachedResult(Object value) {
        this.value = value;
    }
}
