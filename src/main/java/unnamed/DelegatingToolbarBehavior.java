/*
 * Abstract ToolbarBehavior that forwards lifecycle, item, group, logger and value calls to
 * whatever getDelegate returns, so a subclass only has to supply that delegate. getDelegate is
 * called anew on each forward, so changing what it returns redirects later calls; onStart,
 * setItems and toString stay overridable.
 */
package unnamed;

import java.util.List;

public abstract class DelegatingToolbarBehavior extends ToolbarBehavior {
    public abstract ToolbarBehavior getDelegate();

    @Override
    public final void onDetach() {
        getDelegate().onDetach();
    }

    @Override
    public void onStart() {
        getDelegate().onStart();
    }

    @Override
    public void setItems(List items) {
        getDelegate().setItems(items);
    }

    @Override
    public final List getGroups() {
        return getDelegate().getGroups();
    }

    @Override
    public final ActivityBoxHelper getLogger() {
        return getDelegate().getLogger();
    }

    @Override
    public String toString() {
        // The description lists the delegate under the key "delegate".
        Description helper = Helpers.describe(this);
        helper.add(getDelegate(), "delegate");
        return helper.toString();
    }

    @Override
    public final Object getValue() {
        return getDelegate().getValue();
    }
}
