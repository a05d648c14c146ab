/*
 * Provider2 that hands out one of the three executors held by a Settings3, chosen by the which
 * index; each result is cast to Executor and passed to ObjectUtils.checkNotNull before return.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorSupplier implements Provider2 {
    public final int which;
    public final Settings3 settings;

    public ExecutorSupplier(Settings3 settings, int which) {
        this.which = which;
        this.settings = settings;
    }

    @Override
    public final Object get() {
        switch(this.which) {
        case 0:
            Executor settingsExecutor = (Executor) this.settings.firstExecutor;
            ObjectUtils.checkNotNull(settingsExecutor);
            return settingsExecutor;
        case 1:
            settingsExecutor = (Executor) this.settings.secondExecutor;
            ObjectUtils.checkNotNull(settingsExecutor);
            return settingsExecutor;
        // Any index other than 0 or 1, negative ones included, selects thirdExecutor.
        default:
            settingsExecutor = (Executor) this.settings.thirdExecutor;
            ObjectUtils.checkNotNull(settingsExecutor);
            return settingsExecutor;
        }
    }
}
