/*
 * Passes each key event it receives straight to the host dialog's handleKeyEvent and returns the
 * boolean that the dialog reports.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventDispatcherAdapter implements KeyDispatchCallback {
   public final AppCompatAlertDialog host;

   public KeyEventDispatcherAdapter(AppCompatAlertDialog host) {
      this.host = host;
   }

   @Override
   public final boolean superDispatchKeyEvent(KeyEvent event) {
      return this.host.handleKeyEvent(event);
   }
}
