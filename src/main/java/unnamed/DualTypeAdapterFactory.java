/*
 * Factory that hands out one fixed adapter for exactly two raw classes and declines every other
 * type by returning null.
 */
package unnamed;

public final class DualTypeAdapterFactory implements JsonAdapterFactory{

    public final Class firstType;
    public final Class secondType;
    public final JsonTypeAdapter adapter;

    public DualTypeAdapterFactory(Class cls, Class cls2, JsonTypeAdapter jsonTypeAdapter) {
        this.firstType = cls;
        this.secondType = cls2;
        this.adapter = jsonTypeAdapter;
    }

    @Override
    public final JsonTypeAdapter create(JsonMapper jsonMapper, TypeTokenCache typeTokenCache) {
        Class rawType = typeTokenCache.getRawType();
        // This is an identity comparison on the raw class, so subclasses of either type don't
        // match.
        if (rawType == this.firstType || rawType == this.secondType) {
            return this.adapter;
        }
        return null;
    }


    @Override
    public final String toString() {
        // Lists the second type before the first.
        return "Factory[type=" + this.secondType.getName() + "+" + this.firstType.getName() + ",adapter=" + this.adapter + "]";
    }
}
