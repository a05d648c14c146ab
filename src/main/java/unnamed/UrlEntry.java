/*
 * Holds either an array of Url objects or a single URL in urlOrEntries, together with a size and a
 * timestamp. The no-argument constructor fills UrlDefaults.f entries, each built from
 * UrlDefaults.e, and leaves timestamp at 0. The other constructor stores its arguments as given.
 */
package unnamed;

import java.io.Serializable;
import java.net.URL;

public final class UrlEntry {
    public final int size;
    public final Serializable urlOrEntries;
    public long timestamp;

    public UrlEntry() {
        this.size = UrlDefaults.f;
        Url[] urls = new Url[this.size];
        for (int i = 0; i < this.size; i++) {
            urls[i] = new Url(UrlDefaults.e);
        }
        this.urlOrEntries = urls;
    }

    public UrlEntry(int size, URL urlOrEntries, long timestamp) {
        this.size = size;
        this.urlOrEntries = urlOrEntries;
        this.timestamp = timestamp;
    }
}
