/*
 * Callback with one method for a string result and one for an error text.
 */
package unnamed;

public interface StringResultListener {
    void onSuccess(String result);

    void onError(String error);
}
