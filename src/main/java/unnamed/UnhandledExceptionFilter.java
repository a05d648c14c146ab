/*
 * Handles exceptions by returning false from handleException for every throwable.
 */
package unnamed;

final public class UnhandledExceptionFilter extends ExceptionHandlerBase {

    public UnhandledExceptionFilter(HandlerOwner owner) {
        super(owner);
    }

    @Override
    public final boolean handleException(Throwable throwable) {
        return false;
    }
}
