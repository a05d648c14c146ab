// Stand-in for com.bumptech.glide.load.model.MultiModelLoaderFactory.Entry (glide 4.16.0 is served, but the class is private or package-private there): a registered loader
// factory with the model and data classes it handles.
package unnamed;

public final class LoaderEntry {
    public final Class<?> modelClass;
    public final Class<?> dataClass;
    public final LoaderFactory factory;

    public LoaderEntry(Class<?> modelClass, Class<?> dataClass, LoaderFactory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
