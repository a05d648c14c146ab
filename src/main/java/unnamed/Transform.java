/*
 * Continuation2 that also maps one object to another through invoke.
 */
package unnamed;

public abstract interface Transform extends Continuation2
{
    public Object invoke(Object value);
}
