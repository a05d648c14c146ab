/*
 * Callback with one method that receives a single result object.
 */
package unnamed;

public interface Callback2 {
    void accept3(Object result);
}
