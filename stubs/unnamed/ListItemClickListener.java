// Stand-in for appcompat's AlertParams list item click listener (package-private there): no-op, MultiTypeHolder's builder kind only attaches it.
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final AlertController alert;

    public ListItemClickListener(AlertParams params, AlertController alert) {
        this.params = params;
        this.alert = alert;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
