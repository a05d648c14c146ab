package unnamed;

/**
 * Tries a forced gradient again (ActivityViewModelBase.forceGradient posts it 1001 ms after a
 * failed attempt); retry counts the attempts made so far.
 */
public final class GradientRetryTask implements Runnable {
    public final ActivityViewModelBase viewModel;
    public final double targetGradient;
    public final int retry;

    public GradientRetryTask(ActivityViewModelBase viewModel, double targetGradient, int retry) {
        this.viewModel = viewModel;
        this.targetGradient = targetGradient;
        this.retry = retry;
    }

    @Override
    public void run() {
        viewModel.forceGradient(retry, targetGradient);
    }
}
