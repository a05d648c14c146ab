/*
 * Runs a stored boolean into one of four kinds of target, chosen by kind. Kind 0 marks a
 * PendingState active and stops its flush timer when work is pending. Kind 1 sets an enabled flag
 * after a main-thread check and notifies a listener on change. Kind 2 hands the flag to a consent
 * handler. Any other kind sets a default data-collection flag, logs, and finishes the update. Each
 * case casts target to its own type, so a kind paired with the wrong target throws
 * ClassCastException.
 */
package unnamed;

import java.util.Objects;

public final class DeferredStateUpdater implements Runnable {
    public final boolean flag;
    public final Object target;
    public final int kind;

    /**
     * This constructor always builds the default case (kind 3) and rejects a null update.
     */
    public DeferredStateUpdater(CollectionUpdate update, boolean flag) {
        this.kind = 3;
        this.flag = flag;
        this.target = Objects.requireNonNull(update);
    }

    public DeferredStateUpdater(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                final boolean isActive = flag;
                final ActionRunnable actionRunnable = (ActionRunnable) target;
                // Only a true flag makes the state active, and the timer stops only when
                // pendingCount is positive. flushing is cleared in both branches.
                if (isActive) {
                    final PendingState state = (PendingState) actionRunnable.target;
                    state.active = true;
                    if (state.pendingCount > 0L) {
                        final FlushTimer timer = state.timer;
                        timer.running = false;
                        timer.stop();
                    }
                }
                ((PendingState) actionRunnable.target).flushing = false;
                break;


            case 1:
                final NetworkStateCallback callback = (NetworkStateCallback) target;
                // getClass throws NullPointerException when callback is null, so it serves as a
                // null check.
                callback.getClass();
                MainThreadChecker.check();
                final EnabledState params = (EnabledState) callback.target;
                boolean previousValue = params.enabled;
                boolean newValue = flag;
                params.enabled = newValue;

                // The listener fires only on a real change, for example false to true, not true to
                // true.
                if (previousValue != newValue) {
                    ((StateListener) params.listener).onStateChanged(newValue);
                }
                break;

            case 2:
                final ConsentHolder holder = (ConsentHolder) target;
                holder.handler.apply(flag);
                break;

            default:
                final boolean previousCollectionState;
                CollectionUpdate collectionUpdate = (CollectionUpdate) target;
                MeasurementContext context = (MeasurementContext) collectionUpdate.context;

                // Captures the effective state before the change, for the comparison below.
                boolean isCollectionEnabled = context.isCollectionEnabled();

                // An unset default counts as false, so setting false on a fresh context logs
                // "already set".
                if(context.defaultCollectionEnabled != null){
                    previousCollectionState = context.defaultCollectionEnabled;
                } else {
                    previousCollectionState = false;
                }

                context.defaultCollectionEnabled = flag;
                if (previousCollectionState == flag) {
                    MeasurementLogger logger=context.logger;
                    MeasurementContext.checkInitialized(logger);
                    logger.debugLogger.log("Default data collection state already set to", flag);
                }

                // Warns when the effective state did not move, or when it differs from the new
                // default.
                if (context.isCollectionEnabled() == isCollectionEnabled
                        || context.isCollectionEnabled() != (context.defaultCollectionEnabled != null
                                && context.defaultCollectionEnabled)) {
                    MeasurementLogger logger=context.logger;
                    MeasurementContext.checkInitialized(logger);
                    logger.warningLogger.warn(flag, "Default data collection is different than actual status", isCollectionEnabled);
                }

                CollectionUpdate localUpdate = ((CollectionUpdate) target);
                // Every run of this case reaches finish after both checks.
                localUpdate.finish();
                break;
        }
    }
}
