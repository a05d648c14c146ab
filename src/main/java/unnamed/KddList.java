package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import es.zalreto.xproject.activity.Activity_Maps;
import es.zalreto.xproject.model.Kdd;

import java.util.ArrayList;

/**
 * The list of kdds on the map screen, searchable by creator, name or comments (ListFilter kind 2,
 * fed by the search field). kdds keeps every kdd; filteredKdds is what the rows show.
 */
public final class KddList extends ArrayAdapter<Kdd> implements Filterable {
    public final Activity_Maps activity;
    public final ArrayList kdds;
    public ArrayList filteredKdds;

    public KddList(Activity_Maps activity, ArrayList<Kdd> kdds) {
        super(activity, android.R.layout.simple_list_item_2, kdds);
        this.activity = activity;
        this.kdds = kdds;
        this.filteredKdds = kdds;
    }

    @Override
    public final int getCount() {
        return this.filteredKdds.size();
    }

    @Override
    public final Kdd getItem(int position) {
        return (Kdd) this.filteredKdds.get(position);
    }

    @Override
    public final Filter getFilter() {
        return new ListFilter(this, 2);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : this.activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        Kdd kdd = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(kdd.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(kdd.getCreator());
        return row;
    }
}
