/*
 * Immutable pair of a Target and a flag, both fixed at construction.
 */
package unnamed;

public final class TaggedValue
{
    public final Target target;
    public final boolean enabled;

    public TaggedValue(Target target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }
}
