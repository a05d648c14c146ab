// Stand-in for com.bumptech.glide.load.model.MultiModelLoaderFactory.EmptyModelLoader (glide 4.16.0 is served, but the class is private or package-private there): a loader that
// handles nothing.
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public final class EmptyModelLoader implements ModelLoader<Object, Object> {
    public EmptyModelLoader(int kind) {
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }
}
