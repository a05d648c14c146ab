/*
 * Q40 subclass that passes its view to the superclass and adds a contentView field, which the
 * constructor leaves null.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder2 extends Q40 {
    public View contentView;

    public ItemViewHolder2(View view) {
        super(view);
    }
}
