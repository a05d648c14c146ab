package unnamed;

public abstract class LazyHolder3 {
   public static final ValueWrapper instance = LazyFactory.lazy(new DefaultValueProvider(27));
}
