package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Reflective view of a function: its modifiers, signature, visibility and ways to invoke it.
 */
public interface ReflectiveFunction extends KCallableBase {
    /** Invoke this function with the given list of arguments. */
    Object call(Object... args);

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    List getTypeParameters();

    VisibilityKind getVisibility();

    String getName();

    Object callBy(Map map);

    TypeInfo getReturnType();

    List getParameters();
}
