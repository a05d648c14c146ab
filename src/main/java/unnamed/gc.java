/*
 * Immutable value holding an fc, a session id string and a File. The constructor throws
 * NullPointerException for a null session id and does not check the other two arguments. equals
 * and hashCode use all three fields.
 */
package unnamed;

import java.io.File;

public final class gc {
    public final fc a;
    public final String b;
    public final File c;

    public gc(fc report, String sessionId, File reportFile) {
        this.a = report;
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        } else {
            this.b = sessionId;
            this.c = reportFile;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof gc) {
            gc other = (gc) obj;
            if (!this.a.equals(other.a) || !this.b.equals(other.b) || !this.c.equals(other.c)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs the running value with one field's hash and multiplies by 1000003, so
        // swapping field values changes the result.
        return ((((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b.hashCode()) * 1000003) ^ this.c.hashCode();
    }

    @Override
    public final String toString() {
        return "CrashlyticsReportWithSessionId{report=" + this.a + ", sessionId=" + this.b + ", reportFile=" + this.c + "}";
    }
}
