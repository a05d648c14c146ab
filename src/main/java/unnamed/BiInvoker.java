/*
 * Declares invoke with two Object arguments returning an Object, and extends Continuation2.
 */
package unnamed;

public interface BiInvoker extends Continuation2 {

  Object invoke(Object par1, Object par2);
}
