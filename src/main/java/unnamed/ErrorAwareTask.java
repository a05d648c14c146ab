/*
 * Abstract unit of work whose onError hook ignores errors unless overridden.
 */
package unnamed;

public abstract class ErrorAwareTask {

    public abstract void execute();

    public void onError(Throwable th) {
    }
}
