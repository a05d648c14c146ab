/*
 * Passes a WindowInsetsController and holder unchanged to InsetsControllerApi30 and adds no
 * behaviour of its own.
 */
package unnamed;

import android.view.WindowInsetsController;

public final class WindowInsetsControllerApi30 extends InsetsControllerApi30 {

    public WindowInsetsControllerApi30(WindowInsetsController wic, InsetsHolder holder) {
        super(wic, holder);
    }
}
