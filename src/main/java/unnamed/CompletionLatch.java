/*
 * Task listener that counts down a one-shot latch when a Play services task succeeds, fails or is
 * cancelled. A thread waiting on latch resumes whatever the outcome. The result and the exception
 * are not kept.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public final class CompletionLatch implements OnSuccessListener, OnFailureListener, OnCanceledListener {

    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onCanceled() {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception exc) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        latch.countDown();
    }
}
