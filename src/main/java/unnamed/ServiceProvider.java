/*
 * Builds one of three dependencies from the wrapped provider, chosen by id, creating a new object
 * on every get() call.
 */
package unnamed;

public final class ServiceProvider implements Provider2 {

    public final int id;

    public final DependencyProvider provider;

    public ServiceProvider(DependencyProvider provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    // The id selects which dependency is built from the wrapped provider.
    @Override
    public final Object get() {
        BookKey bookKey;
        InnerDependency dependency;
        // Id 0 yields the factory for a checked firebaseApp, id 1 a BookKeyHolder, and any other
        // id an InnerDependencyWrapper.
        switch (this.id) {
            case 0:
                // The wrapped provider must return the type that matches the id, or the cast
                // throws ClassCastException.
                FirebaseAppRef firebaseApp = (FirebaseAppRef) this.provider.get();
                NullChecks.checkNotNull(firebaseApp, "firebaseApp");
                return AppScopedFactory.create(firebaseApp);
            case 1:
                bookKey = (BookKey) this.provider.get();
                return new BookKeyHolder(bookKey);
            default:
                dependency = (InnerDependency) this.provider.get();
                return new InnerDependencyWrapper(dependency);
        }
    }
}
