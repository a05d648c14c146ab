/*
 * Callback that either receives an object to notify a listener or signals that notifying failed.
 */
package unnamed;

public interface ListenerCallback {
	void notifyListener(Object obj);

	void onNotifyListenerFailed();
}
