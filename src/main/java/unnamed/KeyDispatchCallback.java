/*
 * Single-method callback that takes a key event and returns a boolean.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyDispatchCallback {
    boolean superDispatchKeyEvent(KeyEvent event);
}
