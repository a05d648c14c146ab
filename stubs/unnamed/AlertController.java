// Stand-in for appcompat's AlertController (package-private there): plain data that MultiTypeHolder's builder kind fills.
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AlertController {
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public int listLayout;
    public int singleChoiceItemLayout;
    public int listItemLayout;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public ListView listView;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    /** whichButton -1 is the positive button, -2 the negative one; other ids are ignored. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // In appcompat, -3 sets the neutral button and any other id throws
        // IllegalArgumentException. Here -3 and every other id are silently ignored.
        if (whichButton == -1) {
            positiveButtonText = text;
            positiveButtonListener = listener;
        } else if (whichButton == -2) {
            negativeButtonText = text;
            negativeButtonListener = listener;
        }
    }
}
