/*
 * Wraps a Java Class as a KClass for use when full Kotlin reflection is absent, offering only the
 * Java class and equality based on it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class KClassFallback implements KClass {
    public final Class jClass;

    public KClassFallback(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal only when they wrap equal Class objects, and the hash agrees
        // because it comes from that class.
        return (obj instanceof KClassFallback) && Intrinsics.areEqual(this.jClass, ((KClassFallback) obj).jClass);
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
