/*
 * Holds Resources for two roles. build creates a UriResourceLoader that combines them with the
 * registry's Uri-to-InputStream loader. decorate wraps a decoded resource in a WrappedResource
 * tied to the same Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourcesTransformer implements TranscoderFactory, ResourceDecoderFactory {
    public final Resources resources;

    public ResourcesTransformer(Resources resources2) {
        this.resources = resources2;
    }

    @Override
    public ModelLoader3 build(LoaderFactoryRegistry multiModelLoaderFactory) {
        return new UriResourceLoader(this.resources, multiModelLoaderFactory.buildModelLoader(Uri.class, InputStream.class));
    }

    @Override
    public DecodedResource decorate(DecodedResource resource, Options3 options) {
        // A null decoded resource passes through as null instead of being wrapped.
        if (resource == null) {
            return null;
        }
        return new WrappedResource(this.resources, resource);
    }
}
