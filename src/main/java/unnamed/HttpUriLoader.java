/*
 * Model loader for Uri models. It accepts only http and https schemes and passes each accepted Uri
 * to a delegate loader as a GlideUrl with default headers.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader implements ModelLoader {
    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    public final ModelLoader delegate;

    public HttpUriLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // A Uri without a scheme yields null, which the set does not contain, so that Uri is
        // rejected.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        Uri uri = (Uri) model;
        return this.delegate.buildLoadData(new GlideUrl(uri.toString(), Headers2.DEFAULT_VALUE), width, height, options);
    }
}
