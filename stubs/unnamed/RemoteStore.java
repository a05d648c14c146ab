// Stand-in for firebase-inappmessaging's in-memory campaign cache as BackgroundTask kind 7 reads it (firebase-inappmessaging is not served; the app shows no in-app messages): the cached value, none.
package unnamed;

public class RemoteStore {
    public Object pending;
}
