package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.zalreto.xproject.model.VinLocation;

import java.util.List;

/**
 * Lists riders' locations by name, with their city when they gave one (the chat's dialog of the
 * clients in the session). kind tells the lists apart; each shows the same row.
 */
public final class LocationListAdapter extends ArrayAdapter<VinLocation> {
    public final int kind;

    public LocationListAdapter(Context context, List<VinLocation> locations, int kind) {
        super(context, android.R.layout.simple_list_item_1, locations);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        VinLocation location = getItem(position);
        if (location != null) {
            String city = location.getCity();
            view.setText(city == null || city.isEmpty() ? location.getName() : location.getName() + " (" + city + ")");
        }
        return view;
    }
}
