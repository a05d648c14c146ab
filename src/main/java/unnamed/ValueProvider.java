package unnamed;

/**
 * Boxed return types let implementations answer null for flag, range or score.
 */
public interface ValueProvider {
    Object fetch(Continuation3 arg1);

    Boolean getFlag();

    SessionTimeout getRange();

    Double getScore();
}
