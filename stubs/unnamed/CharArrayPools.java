// Stand-in for kotlinx-serialization's shared char pool instance (internal there): the one CharArrayPool that MultiTypeHolder.release returns buffers to.
package unnamed;

public final class CharArrayPools {
    public static final CharArrayPool charPool = new CharArrayPool();

    private CharArrayPools() {
    }
}
