/*
 * Returns its adapter only for types that match its stored type, and null for all other types.
 * kind picks the matching rule: 0 means the same raw class, 1 means the class or any subtype
 * through a TypeHierarchyAdapter, and any other value means an equal type token.
 */
package unnamed;

public final class SingleTypeAdapterFactory implements JsonTypeAdapterFactory {

    public final int kind;
    public final Object type;
    public final JsonTypeAdapter adapter;

    public SingleTypeAdapterFactory(Object type, JsonTypeAdapter adapter, int kind) {
        this.kind = kind;
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final JsonTypeAdapter create(JsonConverter gson, TypeTokenCache typeLiteral) {
        switch (this.kind) {
            case 0:
                // Compares with ==, so a subclass of type does not match this kind.
                return typeLiteral.getRawType() == (Class) this.type ? this.adapter : null;
            case 1:
                Class<?> asSubtype = typeLiteral.getRawType();
                // For example, with type Number and raw type Integer, this returns a
                // TypeHierarchyAdapter built for Integer.
                return !((Class) this.type).isAssignableFrom(asSubtype) ? null : new TypeHierarchyAdapter(this, asSubtype);
            default:
                // For this kind, type must hold a TypeTokenCache, or the cast throws.
                return typeLiteral.equals((TypeTokenCache) this.type) ? this.adapter : null;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "Factory[type=" + ((Class) this.type).getName() + ",adapter=" + this.adapter + "]";
            case 1:
                return "Factory[typeHierarchy=" + ((Class) this.type).getName() + ",adapter=" + this.adapter + "]";
            default:
                return super.toString();
        }
    }
}
