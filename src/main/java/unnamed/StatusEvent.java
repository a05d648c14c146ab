package unnamed;

/** A status change that DefaultHelper's onEvent receives (and ignores). */
public interface StatusEvent {
}
