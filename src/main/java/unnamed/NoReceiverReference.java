/*
 * Forwards arity, owner, name, signature and flags to the parent constructor, passing
 * ReceiverConstants.NO_RECEIVER when no receiver is given.
 */
package unnamed;

public abstract class NoReceiverReference extends jP {
    public NoReceiverReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, ReceiverConstants.NO_RECEIVER, owner, name, signature, flags);
    }

    public NoReceiverReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
