package unnamed;

import java.io.File;

/** Holds the lengths and files of one cache entry. */
public final class CacheEditor {
  public final DiskCache cache;
  public final File[] cleanFiles;

  public final String key;
  public final long[] lengths;
  public final File[] dirtyFiles;
  public EntryEditor currentEditor;
  public boolean readable;

  /**
   * All three arrays have cache.valueCount slots. For key "abc" and two values: clean "abc.0" and
   * "abc.1", dirty "abc.0.tmp" and "abc.1.tmp", all in cache.directory.
   */
  public CacheEditor(DiskCache cache, String key) {
    this.cache = cache;
    this.key = key;
    lengths = new long[cache.valueCount];
    cleanFiles = new File[cache.valueCount];
    dirtyFiles = new File[cache.valueCount];

    // Build the file names using the same prefix first, then suffix each dirty file separately
    StringBuilder fileBuilder = new StringBuilder(key).append('.');
    int truncateTo = fileBuilder.length();
    for (int i = 0; i < cache.valueCount; i++) {
      fileBuilder.append(i);
      cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
      fileBuilder.append(".tmp");
      dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
      // Truncating back to "key." makes each index start from the same prefix.
      fileBuilder.setLength(truncateTo);
    }
  }

  /**
   * Returns the lengths, each preceded by a space.
   */
  public String serializeLengths() {
    // Lengths {12, 0} give " 12 0"; an empty array gives "".
    StringBuilder result = new StringBuilder();
    for (long size : lengths) {
      result.append(' ').append(size);
    }
    return result.toString();
  }
}
