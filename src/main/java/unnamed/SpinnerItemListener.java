package unnamed;

import android.view.View;
import android.widget.AdapterView;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.List;

/**
 * Choice of a spinner whose rows are the given names (kind 1: the Garmin device models of
 * Activity_Plumbing's Garmin id dialog): the model picked becomes the user's Garmin product id.
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final List names;
    public final int kind;

    public SpinnerItemListener(List names, int kind) {
        this.names = names;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= names.size()) {
            return;
        }
        Object productId = DeviceModels.models.get(names.get(position));
        if (productId instanceof Integer) {
            PreferencesHelper.getInstance().getUser().setGarminProductId((Integer) productId);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
