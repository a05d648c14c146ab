/*
 * Abstract pair of hooks, onEnter and onExit, each given an ActionContext.
 */
package unnamed;

public abstract class ActionHandler {
    public abstract void onEnter(ActionContext m);

    public abstract void onExit(ActionContext m);
}
