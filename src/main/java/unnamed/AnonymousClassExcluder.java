/*
 * Decides, as an adapter factory, whether values of a type are skipped. Anonymous and local
 * classes that are neither enums nor static get an ExclusionAdapter that excludes both directions,
 * while other types get null after each exclusion list is checked. INSTANCE is the shared default,
 * with both lists empty.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AnonymousClassExcluder implements JsonAdapterFactory, Cloneable {
    public static final AnonymousClassExcluder INSTANCE;

    public List serializationExclusions;

    public List deserializationExclusions;

    static {
        AnonymousClassExcluder excluder = new AnonymousClassExcluder();
        excluder.serializationExclusions = Collections.emptyList();
        excluder.deserializationExclusions = Collections.emptyList();
        INSTANCE = excluder;
    }

    /**
     * Modifier bit 8 is static, so a static class is never matched. Enum types and their constant
     * bodies are Enum subtypes, so they are never matched either.
     */
    public static boolean isAnonymousOrLocal(final Class clazz1)
    {
        return !Enum.class.isAssignableFrom(clazz1) && ((clazz1.getModifiers() & 8) == 0) && (clazz1.isAnonymousClass() || clazz1.isLocalClass());
    }


    @Override
    public final JsonTypeAdapter create(final JsonMapper gson, final TypeTokenCache typeToken)
    {
        final boolean anonymousOrLocal = isAnonymousOrLocal(typeToken.getRawType());

        boolean excludeSerialization;
        // For an ordinary type each exclusion list is checked in turn, and any entry makes
        // checkExclusion throw. With the empty lists of INSTANCE nothing is thrown and both flags
        // stay false.
        if (!anonymousOrLocal) {
            checkExclusion(true);
            excludeSerialization = false;
        } else {
            excludeSerialization = true;
        }

        boolean excludeDeserialization;
        if (!anonymousOrLocal) {
            checkExclusion(false);
            excludeDeserialization = false;
        } else {
            excludeDeserialization = true;
        }

        // Null means this factory does not handle the type. Note that the adapter takes the
        // deserialization flag before the serialization flag.
        if (!excludeSerialization && !excludeDeserialization) {
            return null;
        }
        return new ExclusionAdapter(this, excludeDeserialization, excludeSerialization, gson, typeToken);
    }

    public final void checkExclusion(boolean isSerialization){
        Iterator iterator = (isSerialization ? serializationExclusions : deserializationExclusions).iterator();

        // Only emptiness is tested: if the list has any element, the exception is built from the
        // iterator and thrown.
        if(iterator.hasNext()){
            throw ErrorLogger2.createException(iterator);
        }
    }

    @Override
    public final Object clone(){
        try{
            // Object.clone is shallow, so the copy shares both exclusion lists with this instance.
            return (AnonymousClassExcluder) super.clone();
        }
        catch(CloneNotSupportedException e){
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
