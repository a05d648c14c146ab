/*
 * Transformation that returns the given resource unchanged at any requested size and is shared
 * through the single INSTANCE.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {
  public static final IdentityTransformation INSTANCE = new IdentityTransformation();

  @Override
  public Resource transform(
      Context context, Resource resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Stateless, nothing to add to the key.
  }
}
