/*
 * Sub-interface of Continuation2 that adds no members.
 */
package unnamed;

public interface TransitionSupport extends Continuation2
{
}
