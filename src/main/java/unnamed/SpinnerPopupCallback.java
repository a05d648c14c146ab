/*
 * Popup listener for an AppCompatSpinner: it supplies the spinner's dropdown popup as its adapter
 * and opens the spinner's popup on demand.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerPopupCallback extends PopupForwardingListener {
   public final SpinnerDropdownPopup adapterListener;
   public final AppCompatSpinner spinner;

   public SpinnerPopupCallback(AppCompatSpinner spinner, AppCompatSpinner anchor, SpinnerDropdownPopup popup) {
      super(anchor);
      this.spinner = spinner;
      this.adapterListener = popup;
   }

   @Override
   public final ShowablePopup getAdapter() {
      return this.adapterListener;
   }

   @Override
   public final boolean showPopupIfNeeded() {
      AppCompatSpinner spinner = this.spinner;
      // Opens the popup only when it is not already showing, using the spinner's current text
      // direction and alignment. The method returns true either way.
      if (!spinner.getInternalPopup().isShowing()) {
         int textDirection = spinner.getTextDirection();
         int textAlignment = spinner.getTextAlignment();
         spinner.mPopup.show(textDirection, textAlignment);
      }

      return true;
   }
}
