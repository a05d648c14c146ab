package unnamed;

public abstract class LazyFactories {
    /**
     * The comment content Uri from selector 23, built on first access.
     */
    public static final LazyValue lazyFactory = Utils.lazy(new KarooConstantFactory(23));
}
