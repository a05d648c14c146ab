/*
 * Immutable value holding a token string with expiration and creation times as longs. equals
 * requires all three to match, and hashCode mixes all three.
 */
package unnamed;

public final class gd {
    public final String a;
    public final long b;
    public final long c;

    public gd(String token, long expiration, long creation) {
        this.a = token;
        this.b = expiration;
        this.c = creation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof gd) {
            gd other = (gd) obj;
            if (!this.a.equals(other.a) || this.b != other.b || this.c != other.c) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.a.hashCode() ^ 1000003) * 1000003;
        long expiration = this.b;
        long creation = this.c;
        // Each long is folded to an int by XORing its high and low 32 bits, then mixed in with the
        // same 1000003 step. For example, a non-negative value below 2^32 folds to itself.
        return ((hashCode ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003) ^ ((int) (creation ^ (creation >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InstallationTokenResult{token=");
        sb.append(this.a).append(", tokenExpirationTimestamp=").append(this.b).append(", tokenCreationTimestamp=");
        return ErrorLogger2.concat(sb, this.c, "}");
    }
}
