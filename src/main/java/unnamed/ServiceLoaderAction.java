/*
 * Wraps ServiceLoader.load for ServiceProvider with a given class loader as a PrivilegedAction.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

public final class ServiceLoaderAction implements PrivilegedAction {

    public final ClassLoader classLoader;

    public ServiceLoaderAction(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public Object run() {
        return ServiceLoader.load(ServiceProvider.class, this.classLoader);
    }
}
