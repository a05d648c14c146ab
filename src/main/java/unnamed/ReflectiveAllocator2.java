/*
 * Allocator that creates instances by invoking a stored static Method, after checking that the
 * class can be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator2 extends Allocator {
    public final Method method;

    public ReflectiveAllocator2(Method method) {
        this.method = method;
    }

    @Override
    public final Object allocateInstance(Class c) throws InvocationTargetException, IllegalAccessException  {
        // A non-null message means the type cannot be created and is carried by the
        // AssertionError; null lets allocation go on.
        String message = BatchWriter.checkInstantiable(c);
        if (message != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + message);
        }

        // static allocation method taking the class and Object.class
        return method.invoke(null, new Object[]{c, Object.class});
    }
}
