/*
 * Value object wrapping one time-to-live in milliseconds. Equality and hash depend only on that
 * value. toString always reports a fixed limiter key and a limit of 1.
 */
package unnamed;

public final class RateLimit {
    public final long timeToLiveMillis;

    public RateLimit(long timeToLiveMillis) {
        this.timeToLiveMillis = timeToLiveMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RateLimit)) {
            return false;
        }
        RateLimit other = (RateLimit) obj;
        return this.timeToLiveMillis == other.timeToLiveMillis;
    }

    @Override
    public final int hashCode() {
        long ttl = this.timeToLiveMillis;
        // A constant seed is multiplied by 1000003 and XORed with the long folded to an int, high
        // half XOR low half. Equal time-to-live values therefore hash equally.
        return ((1 ^ 0x19a248ad) * 1000003)
                ^ ((int) (ttl ^ (ttl >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(
                "RateLimit{limiterKey=APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY, limit=1, timeToLiveMillis=");
        return StringBuilderUtils.appendAndBuild(sb, this.timeToLiveMillis, "}");
    }
}
