/*
 * Abstract subclass that only passes its max value on to ConsumerIndexBase and adds nothing else.
 */
package unnamed;

public abstract class IntBackedBase extends ConsumerIndexBase {
    public IntBackedBase(int max) {
        super(max);
    }
}
