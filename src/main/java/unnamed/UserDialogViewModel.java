package unnamed;

import androidx.lifecycle.ViewModel;

import es.zalreto.xproject.model.VinLocation;

/**
 * The user dialog's location, taken once from the intent ("TAG_VINLOCATION") and kept across a
 * recreate.
 */
public final class UserDialogViewModel extends ViewModel {
    public VinLocation location;
}
