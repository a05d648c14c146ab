/*
 * Reads the cached settings JSON from cacheSource, parses it with settingsParser and returns it
 * only while it has not expired, and also exposes the settings held in settingsRef. The
 * Object-typed fields are cast where they are used: cacheSource to ActionDispatcher,
 * settingsParser to CellHolder and settingsRef to AtomicReference. The remaining fields are not
 * read here.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class SettingsCache {
    public Object settingsCacheA;
    public Object settingsCacheB;
    public Object settingsParser;
    public Object clock;
    public Object cacheSource;
    public Object settingsCacheF;
    public Object settingsCacheG;
    public Object settingsRef;
    public Object settingsCacheI;

    /**
     * Returns null when ErrorReporter.matches(2, referenceTimestampMs) holds, when no cached JSON
     * exists, when the settings have expired, or when anything throws; the parameter is only
     * passed on to matches. Expiry is strict, so expiresAtMillis 1000 at a current time of 1000
     * still returns the settings.
     */
    public CachedSettings loadCachedSettings(int referenceTimestampMs) {
        CachedSettings cachedSettings = null;
        CachedSettings parsedSettings;
        try {
            if (ErrorReporter.matches(2, referenceTimestampMs)) {
                return cachedSettings;
            }
            JSONObject cachedSettingsData = ((ActionDispatcher) cacheSource).readCachedSettings();
            if (cachedSettingsData == null) {
                Log.isLoggable("FirebaseCrashlytics", 3);
                return cachedSettings;
            }
            parsedSettings = ((CellHolder) settingsParser).parseSettings(cachedSettingsData);
            cachedSettingsData.toString();
            Log.isLoggable("FirebaseCrashlytics", 3);
            long currentTimeMillis = System.currentTimeMillis();
            // expired settings are ignored unless the behaviour 3 allows them
            if (!ErrorReporter.matches(3, referenceTimestampMs) && parsedSettings.expiresAtMillis < currentTimeMillis) {
                Log.isLoggable("FirebaseCrashlytics", 2);
                return cachedSettings;
            }
        } catch (Exception e) {
            // Parse and read errors end up here too; they are logged and turned into null.
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e);
            return cachedSettings;
        }
        try {
            Log.isLoggable("FirebaseCrashlytics", 2);
            return parsedSettings;
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e);
            return parsedSettings;
        }
    }

    /**
     * Returns null until something stores settings in settingsRef; settingsRef must hold an
     * AtomicReference, or the cast throws.
     */
    public CachedSettings getCurrentSettings() {
        return (CachedSettings) ((AtomicReference) settingsRef).get();
    }
}
