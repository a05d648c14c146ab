/*
 * Keeps a map from (from, to, z) class triples to converters, guarded by the map's own monitor. A
 * null converter is stored as the shared sentinel empty, so a triple known to have no converter
 * still gets an entry, unlike a triple that was never put.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterCache {
    // Sentinel stored for class triples that have no converter.
    public static final Converter empty =
            new Converter(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new ConverterStep(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new ToastHelper(6),
                                    null)),
                    null);

    public final ArrayMapCompat entries = new ArrayMapCompat(0);

    public final AtomicReference latest = new AtomicReference();

    public final void put(Class fromClass, Class toClass, Class zClass, Converter converter) {
        // Writes lock on entries itself, so other access meant to be consistent with put needs the
        // same monitor.
        synchronized (entries) {
            if (converter == null) {
                converter = empty;
            }
            // Putting a triple equal to an existing key replaces the earlier converter.
            entries.put(new ClassTripleKey(fromClass, toClass, zClass), converter);
        }
    }
}
