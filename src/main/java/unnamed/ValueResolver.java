package unnamed;

import java.util.ArrayList;

import kotlin.reflect.KClass;

/**
 * A cache of serializers per class and type arguments: getCached gives the one for type with these arguments,
 * creating it on the first request.
 */
public interface ValueResolver {
    Object getCached(KClass type, ArrayList arguments);
}
