/*
 * Abstract base that forwards each overridden call to whatever getDelegate() returns, so a
 * subclass only has to supply the delegate. getDelegate() is called again on every forward rather
 * than stored, so the target can change between calls. Only createStatusHandler and
 * onRequestDispatched remain overridable.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public abstract class DelegatingService extends YoutubeVideoUtils {
    public abstract YoutubeVideoUtils getDelegate();

    @Override
    public ToolbarBehavior createStatusHandler(ImportWorkoutHandler request) {
        return getDelegate().createStatusHandler(request);
    }

    @Override
    public final void onReset() {
        getDelegate().onReset();
    }

    @Override
    public void onRequestDispatched(ChannelState conn, ChannelPicker rpc) {
        getDelegate().onRequestDispatched(conn, rpc);
    }

    @Override
    public final LimitedExecutor getDispatcher() {
        return getDelegate().getDispatcher();
    }

    @Override
    public final ActivityBoxHelper getLogger() {
        return getDelegate().getLogger();
    }

    @Override
    public final ScheduledExecutorService getScheduler() {
        return getDelegate().getScheduler();
    }

    @Override
    public final String toString() {
        // The description names the delegate under the label "delegate" rather than listing this
        // object's own state.
        DescriptionBuilder toStringHelper = ObjectHelpers.describe(this);
        toStringHelper.add(getDelegate(), "delegate");
        return toStringHelper.toString();
    }
}
