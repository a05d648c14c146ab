// Stand-in for com.bumptech.glide.load.model.MultiModelLoader (glide 4.16.0 is served, but the class is private or package-private there): several loaders for one model and data
// class; the first that handles a model gives its load data.
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.List;

public final class MultiModelLoader implements ModelLoader<Object, Object> {
    private final List<Object> loaders;
    public final Pools.Pool<List<Throwable>> pool;

    public MultiModelLoader(int kind, List<Object> loaders, Pools.Pool<List<Throwable>> pool) {
        this.loaders = loaders;
        this.pool = pool;
    }

    @Override
    @SuppressWarnings("unchecked")
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        for (Object o : loaders) {
            ModelLoader<Object, Object> loader = (ModelLoader<Object, Object>) o;
            if (loader.handles(model)) {
                LoadData<Object> data = loader.buildLoadData(model, width, height, options);
                if (data != null) {
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handles(Object model) {
        for (Object o : loaders) {
            if (((ModelLoader<Object, Object>) o).handles(model)) {
                return true;
            }
        }
        return false;
    }
}
