/*
 * Selects the main coroutine dispatcher once, when the class is first initialized, and stores it
 * in mainDispatcher. The candidates come from a list of MainDispatcherFactory instances, and the
 * one with the highest load priority is chosen. If no dispatcher results, class initialization
 * fails with IllegalStateException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final AbstractTextSpan mainDispatcher;

    static {
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ex) {}
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        final Iterator factories;
        try {
            // The list holds a single directly constructed factory; any throwable raised while
            // building it is rethrown as ServiceConfigurationError.
            factories = Arrays.asList(new MainDispatcherFactory[] { new MainDispatcherFactory() }).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        final List list = SequenceHelper.toList(new OnceSequence(new IteratorSequence(factories, 4)));
        // pick the first factory with the highest load priority
        Object best = null;
        final Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            best = iterator.next();
            if (iterator.hasNext()) {
                int bestPriority = ((MainDispatcherFactory) best).getLoadPriority();
                do {
                    final Object next = iterator.next();
                    final int priority = ((MainDispatcherFactory) next).getLoadPriority();
                    // Strict comparison keeps the earlier factory on equal priority. For example,
                    // priorities 2, 5, 5 select the second factory.
                    if (bestPriority < priority) {
                        best = next;
                        bestPriority = priority;
                    }
                } while (iterator.hasNext());
            }
        }
        final MainDispatcherFactory mainDispatcherFactory = (MainDispatcherFactory) best;
        AbstractTextSpan dispatcher = null;
        if (mainDispatcherFactory != null) {
            try {
                // The full factory list is passed to the chosen factory. If creation throws,
                // hintOnError runs before the throwable is rethrown.
                dispatcher = mainDispatcherFactory.createDispatcher(list);
            } catch (Throwable t) {
                mainDispatcherFactory.hintOnError();
                throw t;
            }
        }
        if (dispatcher == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
