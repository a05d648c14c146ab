/*
 * Mutable holder for a count, a ratio and an index.
 */
package unnamed;

public final class Sample {
    public int count;
    public float ratio;
    public int index;
}
