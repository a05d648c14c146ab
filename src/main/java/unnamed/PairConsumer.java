/*
 * Callback that receives two untyped values in one call.
 */
package unnamed;

public interface PairConsumer {
    void accept2(Object first, Object second);
}
