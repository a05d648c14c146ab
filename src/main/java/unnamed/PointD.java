/*
 * Pooled point of two doubles. Instances come from a shared pool created with 64 and a template
 * instance, and recycle hands one back to that pool for reuse.
 */
package unnamed;

/**
 * Point encapsulating two double values.
 */
public final class PointD extends PooledObject {

    /**
     * Pool for recycling PointD instances.
     **/
    public static final InstancePool POOL = InstancePool.create(64, new PointD());
    public double x = 0.0;
    public double y = 0.0;

    static {
        // Runs once at class load, after the pool exists and before any recycle call.
        POOL.replenishRatio = 0.5f;
    }

    public static void recycle(PointD instance) {
        POOL.release(instance);
    }

    @Override
    public final PooledObject createInstance() {
        // Gives the pool a fresh point at 0.0, 0.0 when it needs a new instance.
        return new PointD();
    }

    @Override
    public final String toString() {
        return "MPPointD, x: " + this.x + ", y: " + this.y;
    }
}
