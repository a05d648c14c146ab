/*
 * Adds five boolean modifier queries to DeclarationDescriptor and Continuation2.
 */
package unnamed;

public interface FunctionDescriptor extends DeclarationDescriptor, Continuation2 {
    public boolean isSuspend();
    public boolean isInline();
    public boolean isInfix();
    public boolean isOperator();
    public boolean isExternal();
}
