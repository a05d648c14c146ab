/*
 * Declares a listener type that adds nothing to BaseListener and serves only as a distinct type.
 */
package unnamed;

public interface Callback3 extends BaseListener {
}
