package unnamed;

/**
 * Pooled point with float x and y components.
 */
public final class PointF extends Poolable {

    /**
     * Pool of reusable point instances.
     */
    public static final ObjectPool POOL;

    static {
        // The pool holds 32 points, and the prototype is used to create new ones.
        POOL = ObjectPool.create(32, new PointF(0, 0));
        POOL.replenishPercentage = 0.5f;
    }

    /**
     * The x component.
     */
    public float x;

    /**
     * The y component.
     */
    public float y;

    /**
     * Creates a new instance with the given initial field values.
     *
     * @param x The initial x value.
     * @param y The initial y value.
     */
    public PointF(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    /**
     * Returns a pooled instance set to the specified point values.
     *
     * @param x The desired x value.
     * @param y The desired y value.
     *
     * @return A newly created or re-used instance.
     */
    public static PointF obtain(float x, float y) {
        // A pooled point may still hold old values, so both coordinates are always overwritten.
        PointF point = (PointF) POOL.get();
        point.x = x;
        point.y = y;

        return point;
    }

    /**
     * Recycles the specified point. It is advised not to use specified point
     * after it has been recycled.
     *
     * @param point The point to recycle.
     */
    public static void recycle(PointF point) {
        // Callers must not keep using the point after recycling it.
        POOL.recycle(point);
    }

    @Override
    public final Poolable copy() {
        // Ignores this point's values and always returns a fresh point at 0, 0.
        return new PointF(0, 0);
    }

    /**
     * Leaves x and y at 0.
     */
    public PointF() {
    }
}
