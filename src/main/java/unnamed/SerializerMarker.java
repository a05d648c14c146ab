package unnamed;

/**
 * Declares no members of its own; it only adds a type over Continuation2.
 */
public interface SerializerMarker extends Continuation2 { }
