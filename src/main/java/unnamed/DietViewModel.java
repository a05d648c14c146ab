package unnamed;

import androidx.lifecycle.ViewModel;

import es.zalreto.xproject.model.Settings;
import es.zalreto.xproject.model.User;

/**
 * The diet screen's user (weight, height, age) and settings (diet, job) while they are edited,
 * kept across a recreate so that edits are not reloaded from the preferences.
 */
public final class DietViewModel extends ViewModel {
    public User user;
    public Settings settings;
}
