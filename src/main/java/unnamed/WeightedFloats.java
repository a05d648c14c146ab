/*
 * Mutable float buffer of fixed size, with an index starting at 0 and a weight starting at 1.
 */
package unnamed;

public final class WeightedFloats {
    public int index = 0;
    public final float[] values;
    public float weight;

    public WeightedFloats(int size, boolean flag) {
        this.values = new float[size];
        this.weight = 1.0f;
    }
}
