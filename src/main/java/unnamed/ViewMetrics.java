/*
 * Plain mutable holder for a view's width, height, density and padding.
 */
package unnamed;

public final class ViewMetrics extends BaseMetrics {

    public int width;
    public int height;
    public float density;
    public int padding;

}
