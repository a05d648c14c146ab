// Stand-in for material's MaterialDatePicker internals (material 1.12.0 is served, but the confirm button, input-mode toggle and their helpers are private there): plain data, the helpers do nothing.
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.internal.CheckableImageButton;

public class MaterialDatePickerHost {
    public View c0;
    public CheckableImageButton a0;
    public int T;
    public DateSelector dateSelector;

    public DateSelector l() {
        return dateSelector;
    }

    public void p(CheckableImageButton toggle) {
    }

    public void o() {
    }
}
