package unnamed;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class LazyHolder {
    /**
     * Created when the class initializes, unlike lazyInstance.
     */
    public static final LazyHolderCompanion Companion = new LazyHolderCompanion();
    // Created on first access.
    public static final Object lazyInstance = LazyUtils.lazy(LazyMode.PUBLICATION, new LazyFactory(0));
}
