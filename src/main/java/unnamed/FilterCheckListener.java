/*
 * Checkbox listener for Activity_MisterVinFilter in which mode selects the view a toggle controls.
 * Mode 0 shows or hides the password field and keeps viewModel.name in step with its text. Any
 * other mode only shows or hides maxUsersText.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import es.zalreto.xproject.activity.Activity_MisterVinFilter;

public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final Activity_MisterVinFilter filter;
   public final int mode;

   public FilterCheckListener(Activity_MisterVinFilter filter, int mode) {
      this.mode = mode;
      this.filter = filter;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      Activity_MisterVinFilter filter = this.filter;
      switch(this.mode) {
      case 0:
         if (isChecked) {
            filter.passwordInput.setVisibility(View.VISIBLE);
            // A value is generated only when no name exists yet: the int from NumberFormats.of(5)
            // is zero-padded to five digits, so 42 becomes "00042". An existing name is left as it
            // is.
            if (TextUtils.isEmpty((CharSequence)filter.viewModel.name)) {
               filter.viewModel.name = String.format("%05d", Integer.valueOf(NumberFormats.of(5).intValue()));
               filter.passwordInput.setText((CharSequence)filter.viewModel.name);
               filter.passwordInput.setEnabled(true);
            }
         } else {
            // INVISIBLE keeps the field's layout space. Clearing both the text and the name means
            // the next check generates a new value.
            filter.passwordInput.setVisibility(View.INVISIBLE);
            filter.passwordInput.setText((CharSequence)"");
            filter.viewModel.name = "";
         }
         break;
      default:
         if (isChecked) {
            filter.maxUsersText.setVisibility(View.VISIBLE);
         } else {
            filter.maxUsersText.setVisibility(View.INVISIBLE);
         }
      }

   }
}
