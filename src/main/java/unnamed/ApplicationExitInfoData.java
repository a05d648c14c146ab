/*
 * Immutable value holder for one process exit record (pid, process name, reason code, importance,
 * pss, rss, timestamp, trace file and per-arch build id mapping), with field-by-field equality, a
 * matching hash and a readable toString.
 */
package unnamed;

import java.util.List;

public final class ApplicationExitInfoData extends ExitInfoBase {
    public final int pid;
    public final String processName;
    public final int reasonCode;
    public final int importance;
    public final long pss;
    public final long rss;
    public final long timestamp;
    public final String traceFile;
    public final List buildIdMappingForArch;

    /**
     * processName must be non-null, because equals and hashCode call methods on it; traceFile and
     * buildIdMappingForArch may be null.
     */
    public ApplicationExitInfoData(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExitInfoBase) {
            ApplicationExitInfoData other = (ApplicationExitInfoData) obj;
            if (this.pid == other.pid && this.processName.equals(other.processName) && this.reasonCode == other.reasonCode && this.importance == other.importance && this.pss == other.pss && this.rss == other.rss && this.timestamp == other.timestamp) {
                String traceFile = this.traceFile;
                String other2 = other.traceFile;
                // Two null trace files count as equal, and the build id mapping below follows the
                // same rule.
                if (traceFile == null ? other2 == null : traceFile.equals(other2)) {
                    List buildIdMappingForArch = this.buildIdMappingForArch;
                    List other3 = other.buildIdMappingForArch;
                    if (buildIdMappingForArch == null ? other3 == null : buildIdMappingForArch.equals(other3)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field, in declaration order, is XORed in and multiplied by 1000003. A long is
        // folded by XORing its two 32-bit halves, so pss 0x100000002 gives 1 ^ 2 = 3. Null
        // optional fields contribute 0, which keeps the hash consistent with equals.
        int hashCode = (((((((((this.pid ^ 1000003) * 1000003) ^ this.processName.hashCode()) * 1000003) ^ this.reasonCode) * 1000003) ^ this.importance) * 1000003) ^ ((int) (this.pss ^ (this.pss >>> 32)))) * 1000003;
        long j = this.rss;
        return ((((((hashCode ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) ((this.timestamp >>> 32) ^ this.timestamp))) * 1000003) ^ (this.traceFile == null ? 0 : this.traceFile.hashCode())) * 1000003) ^ (this.buildIdMappingForArch != null ? this.buildIdMappingForArch.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output is labelled ApplicationExitInfo, not with the class name.
        return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + this.processName + ", reasonCode=" + this.reasonCode + ", importance=" + this.importance + ", pss=" + this.pss + ", rss=" + this.rss + ", timestamp=" + this.timestamp + ", traceFile=" + this.traceFile + ", buildIdMappingForArch=" + this.buildIdMappingForArch + "}";
    }
}
