// Stand-in for work-runtime's EnqueueRunnable as TaskSupplier's default kind calls it (its processChain is private in the served jar): the log tag, and a chain step that adds nothing.
package unnamed;

import androidx.work.impl.WorkContinuationImpl;

public class ChainEnqueuer {
    public static final String TAG = "EnqueueRunnable";

    public static boolean processChain(WorkContinuationImpl chain) {
        return false;
    }
}
