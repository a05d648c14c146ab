/*
 * Callback interface that delivers a single string value through onValue.
 */
package unnamed;

public interface StringCallback {
    void onValue(String s);
}
