package unnamed;

import androidx.lifecycle.ViewModel;

import es.zalreto.xproject.model.VinLocation;

/**
 * The coach profile screen's location (the current user's coach entry), kept across a recreate;
 * null until it is loaded by the user's uuid.
 */
public final class CoachViewModel extends ViewModel {
    public VinLocation location;
}
