/*
 * Serves as a cache key for an image URL plus request headers. It is built either from a URL with
 * the default headers or from a non-empty string with the given headers, and toUrlString returns
 * the string form in both cases. Equality, the hash code and the digest bytes all derive from that
 * string and the headers, and each is computed lazily and kept in a field. toUrl separately
 * percent-encodes the string once and caches the resulting URL.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public final class GlideUrl implements CacheKey {
   public final String stringUrl;
   public final URL rawUrl;
   public final Headers2 headers;
   public URL url;
   public String encodedUrl;
   public volatile byte[] cachedKeyBytes;
   public int hash;

   public GlideUrl(URL url) {
      Headers2 headers = Defaults2.DEFAULT_VALUE;
      AnimationUtils3.checkNotNull(url, "Argument must not be null");
      this.rawUrl = url;
      this.stringUrl = null;
      AnimationUtils3.checkNotNull(headers, "Argument must not be null");
      this.headers = headers;
   }

   @Override
   public final void updateDigest(MessageDigest messageDigest) {
      if (this.cachedKeyBytes == null) {
         // The bytes are computed once and reused, and the field is volatile so other threads see
         // the cached array.
         this.cachedKeyBytes = this.toUrlString().getBytes(CacheKey.CHARSET);
      }

      messageDigest.update(this.cachedKeyBytes);
   }

   public final String toUrlString() {
      String stringUrl = this.stringUrl;
      if (stringUrl == null) {
         URL rawUrl = this.rawUrl;
         AnimationUtils3.checkNotNull(rawUrl, "Argument must not be null");
         stringUrl = rawUrl.toString();
      }

      return stringUrl;
   }

   public final URL toUrl() throws MalformedURLException {
      if (this.url == null) {
         if (TextUtils.isEmpty(this.encodedUrl)) {
            String stringUrl = this.stringUrl;
            if (TextUtils.isEmpty(stringUrl)) {
               URL rawUrl = this.rawUrl;
               AnimationUtils3.checkNotNull(rawUrl, "Argument must not be null");
               stringUrl = rawUrl.toString();
            }

            // Characters in the list, including '%', are kept as they are, so already-encoded
            // sequences are not encoded twice, while a space becomes %20.
            this.encodedUrl = Uri.encode(stringUrl, "@#&=*+-_.,:!?()/~'%;$");
         }

         this.url = new URL(this.encodedUrl);
      }

      return this.url;
   }

   @Override
   public final boolean equals(Object o) {
      if (o instanceof GlideUrl) {
         GlideUrl other = (GlideUrl)o;
         if (this.toUrlString().equals(other.toUrlString()) && this.headers.equals(other.headers)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Zero marks a hash not yet computed, so a key whose real hash is zero is recomputed on
      // every call.
      if (this.hash == 0) {
         int i = this.toUrlString().hashCode();
         this.hash = i;
         // Combines the parts as 31 × the URL string's hash plus the hash of the headers map.
         this.hash = this.headers.map.hashCode() + (i * 31);
      }

      return this.hash;
   }

   @Override
   public final String toString() {
      return this.toUrlString();
   }

   public GlideUrl(String stringUrl, Headers2 headers) {
      this.rawUrl = null;
      // Rejects both null and empty strings.
      if (TextUtils.isEmpty(stringUrl)) {
         throw new IllegalArgumentException("Must not be null or empty");
      } else {
         this.stringUrl = stringUrl;
         AnimationUtils3.checkNotNull(headers, "Argument must not be null");
         this.headers = headers;
      }
   }
}
