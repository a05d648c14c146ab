/*
 * Adds a matches test on a single value to DownstreamSubscriber.
 */
package unnamed;

public interface Subscriber extends DownstreamSubscriber {
   boolean matches(Object value);
}
