// Stand-in for com.bumptech.glide.load.model.MultiModelLoaderFactory.Factory (glide 4.16.0 is served, but the class is private or package-private there): makes the loader that
// tries several loaders in turn.
package unnamed;

public final class MultiLoaderFactory {
    public MultiLoaderFactory(int kind) {
    }
}
