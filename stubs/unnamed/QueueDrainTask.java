// Stand-in for the reference-queue loop of com.bumptech.glide.load.engine.ActiveResources (glide 4.16.0 is served, but the class is private or package-private there): cleans up
// each collected active resource of DispatchHolder's active-resource role.
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class QueueDrainTask implements Runnable {
    private final DispatchHolder owner;

    public QueueDrainTask(DispatchHolder owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReferenceQueue<?> queue = (ReferenceQueue<?>) owner.third;
        while (true) {
            try {
                owner.cleanup((ResourceReference) queue.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
