package unnamed;

import java.util.Objects;

/**
 * Content given either as a string or as a byte array; {@code resId} is 0 for the
 * string form and 1 for the byte-array form.
 */
public final class ContentSource {

  public final String uriString;
  public final int resId;

  public ContentSource(String uriString) {
    this.uriString = uriString;
    this.resId = 0;
  }

  /**
   * Only the null check applies to the bytes; uriString is null in this form.
   */
  public ContentSource(byte[] bytes) {
    Objects.requireNonNull(bytes);
    this.uriString = null;
    this.resId = 1;
  }
}
