/*
 * InvocationHandler for a dynamic proxy that forwards every call to a FitParser. On each call it
 * loads the method's declaring class by name through FitParser's class loader, finds the method by
 * name and parameter types, and invokes it on the delegate.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {

    public final FitParser delegate;

    public ReflectiveInvocationHandler(FitParser delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        FitParser delegate = this.delegate;
        ClassLoader classLoader = FitParser.class.getClassLoader();
        try {
            // The lookup is repeated on every call; getDeclaredMethod sees only methods declared
            // in that exact class, not inherited ones.
            return Class.forName(method.getDeclaringClass().getName(), true, classLoader).getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(delegate, objArr);
        } catch (InvocationTargetException e) {
            // Unwraps so proxy callers see the delegate's own exception rather than the reflection
            // wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e2) {
            // Failures to find or access the class or method become RuntimeException naming the
            // method.
            throw new RuntimeException("Reflection failed for method " + method, e2);
        }
    }
}
