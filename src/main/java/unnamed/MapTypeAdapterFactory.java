/*
 * Supplies Gson type adapters for Map types. It returns null for any type that is not a map, so
 * other factories can handle it. It works out the key and value types, treating Properties as
 * String to String and maps without type arguments as Object to Object. It then gets adapters for
 * both types from gson and an object constructor from constructorConstructor, and combines them
 * into a MapAdapter.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    public final BatchWriter constructorConstructor;
    public final boolean complexMapKeySerialization;

    public MapTypeAdapterFactory(BatchWriter constructorConstructor, boolean complexMapKeySerialization) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeySerialization = complexMapKeySerialization;
    }

    @Override
    public final JsonTypeAdapter create(Gson gson, TypeTokenCache typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        if(!Map.class.isAssignableFrom(rawType)) {
            return null;
        }
        Type[] typeArguments;
		if (type == Properties.class) {
			typeArguments = new Type[]{String.class, String.class};

		} else {
			// A wildcard such as ? extends Map<String, Integer> is replaced by its first upper
			// bound before it is resolved.
			if (type instanceof WildcardType)
				type = ((WildcardType) type).getUpperBounds()[0];

			EmptyByteArrays.checkArgument(Map.class.isAssignableFrom(rawType));
			// Resolves the Map supertype of the requested type. For example, a class M extends
			// HashMap<String, Long> yields String and Long.
			Type mapType = Lazy.resolve(type, rawType, Lazy.getSupertype(type, rawType, Map.class), new HashMap<>());
			if (mapType instanceof ParameterizedType)
				typeArguments = ((ParameterizedType) mapType).getActualTypeArguments();

			else
				typeArguments = new Type[]{Object.class, Object.class};
		}

		Type keyType = typeArguments[0];
        JsonTypeAdapter keyAdapter;
        // Boolean keys use a separate adapter that writes them as strings. Every other key type
        // uses gson's own adapter for that type.
        if (keyType == Boolean.TYPE || keyType == Boolean.class)
            keyAdapter = KeyAdapters.BOOLEAN_AS_STRING;
        else
            keyAdapter = gson.getAdapter(TypeTokenCache.get(keyType));
        JsonTypeAdapter valueAdapter = gson.getAdapter(TypeTokenCache.get(typeArguments[1]));
        Loggable constructor = constructorConstructor.get(typeToken);
        return new MapAdapter(this, gson, typeArguments[0], keyAdapter, typeArguments[1], valueAdapter, constructor);
    }
}
