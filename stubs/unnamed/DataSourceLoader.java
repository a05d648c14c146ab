// Stand-in for glide's SourceGenerator (glide 4.16.0 is served, but SourceGenerator, DecodeHelper and FetcherReadyCallback are package-private): the current load, its callback and decode settings, and data waiting to be cached.
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

public class DataSourceLoader {
    public ModelLoader.LoadData currentLoad;
    public FetchCallback callback;
    public Key originalKey;
    public Object dataToCache;
    public Helper helper = new Helper();

    /** The decode settings (DecodeHelper). */
    public static class Helper {
        public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    }
}
