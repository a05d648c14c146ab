// Stand-in for kotlinx-serialization's MutableSoftReference (kotlinx-serialization-core 1.7.3 is served, but its caching classes are internal): a replaceable soft reference.
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftValueHolder {
    public volatile SoftReference<Object> reference = new SoftReference<>(null);
}
