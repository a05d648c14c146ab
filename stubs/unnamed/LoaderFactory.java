// Stand-in for com.bumptech.glide.load.model.ModelLoaderFactory as DispatchHolder's loader-registry role
// calls it (the real one takes glide's MultiModelLoaderFactory, whose part DispatchHolder plays): builds a
// loader, asking the registry for the loaders it delegates to.
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

public interface LoaderFactory {
    ModelLoader<?, ?> build(DispatchHolder registry);
}
