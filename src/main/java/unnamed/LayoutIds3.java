/*
 * Holds a single int resource id as a compile-time constant.
 */
package unnamed;

public abstract class LayoutIds3 {
    public static final int abc_vector_test = 2131230856;
}
