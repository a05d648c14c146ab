/*
 * Static shortcut that sets the given pointer icon on the given view.
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

public abstract class PointerIconHelper {

  public static void setPointerIcon(View view, PointerIcon pointerIcon) {
    view.setPointerIcon(pointerIcon);
  }
}
