/*
 * Returns the height a popup can use at an anchor and vertical offset by delegating to
 * PopupWindow.getMaxAvailableHeight.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupCompat {

  public static int maxAvailableHeight(PopupWindow popUp, View anchor, int yOffset,
      boolean ignoreBottomDecorations) {
    return popUp.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
  }

}
