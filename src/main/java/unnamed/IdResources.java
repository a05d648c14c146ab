/*
 * Exposes four drawable resource ids from the app's R class as plain int constants.
 */
package unnamed;

import es.zalreto.xproject.R;

public abstract class IdResources {
    public static final int collapse = R.drawable.collapse;
    public static final int rounded_layout = R.drawable.rounded_layout;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int btn_clear = R.drawable.btn_clear;
}
