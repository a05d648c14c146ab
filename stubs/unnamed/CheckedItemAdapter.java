// Stand-in for appcompat's AlertController.CheckedItemAdapter (package-private there): a plain ArrayAdapter of the items.
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
    public CheckedItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects != null ? objects : new CharSequence[0]);
    }
}
