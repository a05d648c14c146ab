/*
 * An immutable description of a component: its name, the interfaces it provides, its dependencies,
 * flags, kind, a factory and its published interfaces. The constructor wraps each set in an
 * unmodifiable view. The static helpers either start a DependencyBuilder or build a complete
 * component around an existing instance, with no dependencies.
 */
package unnamed;

import java.util.Collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class Component2 {

    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int flags;

    public final int kind;
    public final ComponentFactoryHolder factory;
    public final Set publishedInterfaces;

    public Component2(
            String name,
            Set providedInterfaces,
            Set dependencies,
            int flags,
            int kind,
            ComponentFactoryHolder factory,
            Set publishedInterfaces) {
        this.name = name;
        // Collections.unmodifiableSet returns a read-only view, not a copy, so later changes to
        // the set passed in still show through this field.
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.flags = flags;
        this.kind = kind;
        this.factory = factory;
        this.publishedInterfaces = Collections.unmodifiableSet(publishedInterfaces);
    }

    /**
     * Create a new Dependency Builder for the given interface.
     */
    public static DependencyBuilder builderOf(Dependency iface) {
        // The builder starts with an empty array of extra interfaces.
        return new DependencyBuilder(iface, new Dependency[0]);
    }

    /**
     * Create a new Dependency Builder for the given class.
     */
    public static DependencyBuilder builderOfClass(Class clazz) {
        // The builder for a class likewise starts with no extra classes.
        return new DependencyBuilder(clazz, new Class[0]);
    }

    /**
     * create a simple component, do not require a deps
     */
    public static Component2 createComponent(
            final Object instance,
            final Class iface,
            final Class... ifaces) {

        // Duplicate interfaces collapse here, according to Dependency's equals and hashCode.
        final Set<Dependency> providedInterfaces = new HashSet<>();
        final Set<Dependency> dependencies = new HashSet<>();
        final Set publishedInterfaces = new HashSet();

        providedInterfaces.add(Dependency.of(iface));

        for (Class iface2 : ifaces) {
            // Each extra interface must be non-null before it is wrapped with Dependency.of.
            Preconditions.checkNotNull(iface2, "Null interface");
            providedInterfaces.add(Dependency.of(iface2));
        }
        // The factory wraps the instance it was given, so the component hands out that existing
        // object.
        ComponentFactoryHolder factory = new ComponentFactory(instance, 13);
        // The result has a null name, zero flags and kind, and an empty dependency set. The sets
        // are copied into fresh HashSets before the constructor wraps them, so the views do not
        // share the local sets.
        return new Component2(null, new HashSet(providedInterfaces), new HashSet(dependencies), 0, 0, factory, publishedInterfaces);
    }

    @Override
    public String toString() {
        // Renders as Component<[provided...]>{flags, type=kind, deps=[...]}, for example
        // Component<[A]>{0, type=0, deps=[]}.
        return "Component<"
                + Arrays.toString(providedInterfaces.toArray())
                + ">{"
                + flags
                + ", type="
                + kind
                + ", deps="
                + Arrays.toString(dependencies.toArray())
                + "}";
    }
}
