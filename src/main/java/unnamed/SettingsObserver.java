package unnamed;

import android.database.Observable;

/**
 * Observers of the user's settings (registerObserver/unregisterObserver): Activity_Settings calls
 * notifyChanged once the new settings are stored, and each registered observer runs.
 */
public final class SettingsObserver extends Observable<Runnable> {
    private static final SettingsObserver instance = new SettingsObserver();

    public static SettingsObserver getInstance() {
        return instance;
    }

    public void notifyChanged() {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).run();
            }
        }
    }
}
