/*
 * Loads Uri models whose scheme is file, content or android.resource. handles filters by scheme,
 * and buildLoadData pairs a UriFetcher for the uri with the data fetcher the wrapped
 * ResourceLoader gives for it.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class UriModelLoader implements Fetcher {

   public static final Set supportedSchemes;
   public final Object loader;


   static {
      HashSet<String> schemes = new HashSet<>(Arrays.asList(new String[]{"file", "content", "android.resource"}));
      supportedSchemes = Collections.unmodifiableSet(schemes);
   }

   public UriModelLoader(ResourceLoader loader) {
      this.loader = loader;
   }

   @Override
   public final boolean handles(Object model) {
      Uri uri = (Uri)model;
      // A uri without a scheme yields null, which the set never contains, so it is rejected.
      return supportedSchemes.contains(uri.getScheme());
   }

   @Override
   public final LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
      Uri uri = (Uri)model;
      return new LoadData(new UriFetcher(uri), ((ResourceLoader)this.loader).getDataFetcher(uri));
   }
}
