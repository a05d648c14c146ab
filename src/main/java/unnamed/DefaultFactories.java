/*
 * Shared single instances, each created once when the class loads from its constructor with a
 * fixed integer argument; callers read these public fields instead of building their own.
 */
package unnamed;

public abstract class DefaultFactories {
    public static final DefaultsFactory defaultsFactory = new DefaultsFactory(6);

    public static final ProrationParams prorationParams = new ProrationParams(22);

    public static final IndexedFactory indexedFactory = new IndexedFactory(22);

    public static final SettingsLogger settingsLogger = new SettingsLogger(23);
}
