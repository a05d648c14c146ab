package unnamed;

import androidx.lifecycle.ViewModel;

import es.zalreto.xproject.model.Settings;
import es.zalreto.xproject.model.User;

/**
 * The settings screen's user and its settings while they are edited, kept across a recreate so
 * that edits are not reloaded from the preferences.
 */
public final class SettingsViewModel extends ViewModel {
    public User user;
    public Settings settings;
}
