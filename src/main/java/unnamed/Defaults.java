/*
 * Holds one SingleScheduler, created when this class is initialised and shared through a static
 * field.
 */
package unnamed;

public abstract class Defaults {

    public static final SingleScheduler INSTANCE = new SingleScheduler();
}
