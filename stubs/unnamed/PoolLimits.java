// Stand-in for kotlinx-serialization's char pool size limit (internal there): the most chars the shared pool keeps.
package unnamed;

public final class PoolLimits {
    public static final int maxTotalSize = 2 * 1024 * 1024;

    private PoolLimits() {
    }
}
