/*
 * Continuation for FileLockRunner.runLocked. It keeps the file, stream, lock and flag that must
 * survive a suspension, plus the result and the state label.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

public final class FileLockContinuation extends ContinuationImpl {
    public LockedFile lockedFile;
    public FileInputStream inputStream;
    public FileLock fileLock;
    public boolean acquired;
    public Object result;
    public int label;
    public final FileLockRunner owner;

    public FileLockContinuation(FileLockRunner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's high bit and re-enters runLocked with this continuation, which follows the
        // Kotlin suspend state-machine convention.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runLocked(null, this);
    }
}
