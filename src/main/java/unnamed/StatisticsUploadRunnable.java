package unnamed;

/**
 * A delayed TrainerHandler step, by kind. Kind 12 retries pushing the rider configuration to the
 * trainer after a refused request.
 */
public final class StatisticsUploadRunnable implements Runnable {
    public final TrainerHandler handler;
    public final int kind;

    public StatisticsUploadRunnable(TrainerHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12:
                handler.setUserData();
                return;
            default:
                return;
        }
    }
}
