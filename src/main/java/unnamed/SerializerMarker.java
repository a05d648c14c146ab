package unnamed;

import kotlin.Function;

/**
 * Declares no members of its own; it only adds a type over Function.
 */
public interface SerializerMarker extends Function { }
