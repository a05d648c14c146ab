/*
 * Keeps one View reference, set once in the constructor and never reassigned.
 */
package unnamed;

import android.view.View;

public class ViewHolder {
    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
