package unnamed;

import es.zalreto.xproject.R;

/**
 * Layout resource ids under the names the code reads them by, each the R constant of that layout.
 */
public abstract class LayoutIds {
    public static final int banner = R.layout.banner;
    public static final int card = R.layout.card;
    public static final int card_landscape_inner = R.layout.card_landscape_inner;
    public static final int card_portrait_inner = R.layout.card_portrait_inner;
    public static final int image = R.layout.image;
    public static final int modal = R.layout.modal;
    public static final int modal_portrait_inner = R.layout.modal_portrait_inner;
}
