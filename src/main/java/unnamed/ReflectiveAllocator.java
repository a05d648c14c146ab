package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates an instance of a class by calling a stored static factory method with that class and a
 * fixed int code. It does this only after checking that the class can be instantiated.
 */
public final class ReflectiveAllocator extends Allocator {
    public final Method factoryMethod;
    public final int typeCode;

    public ReflectiveAllocator(int typeCode, Method factoryMethod) {
        this.factoryMethod = factoryMethod;
        this.typeCode = typeCode;
    }

    @Override
    public final Object allocate(Class baseType) throws IllegalAccessException, InvocationTargetException {
        // A non-null result describes why the class cannot be instantiated, and it becomes part of
        // an AssertionError.
        String problem = BatchWriter.checkInstantiable(baseType);
        if (problem != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: "
                    .concat(problem));
        }
        Object[] objArr = {baseType, this.typeCode};
        // The null receiver means the factory method must be static.
        return this.factoryMethod.invoke(null, objArr);
    }
}
