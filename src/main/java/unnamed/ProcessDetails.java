/*
 * A value holder for one process's name, pid, importance and default-process flag. equals,
 * hashCode and toString all cover these four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProcessDetails)) return false;

        // Intrinsics.areEqual compares the names null-safely: two null names are equal.
        if (!Intrinsics.areEqual(this.processName, ((ProcessDetails) other).processName)) return false;
        if (this.pid != ((ProcessDetails) other).pid) return false;
        if (this.importance != ((ProcessDetails) other).importance) return false;
        if (this.isDefaultProcess != ((ProcessDetails) other).isDefaultProcess) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in the same order equals checks them, multiplying by 31
        // between steps, so equal objects hash alike.
        int result = this.processName.hashCode();
        result = result * 31 + this.pid;
        result = result * 31 + this.importance;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = result * 31 + (this.isDefaultProcess ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ")";
    }
}
