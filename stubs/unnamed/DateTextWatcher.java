// Stand-in for material's DateFormatTextWatcher (material 1.12.0 is served, but DateFormatTextWatcher is package-private): its field, date format and invalid-date step.
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class DateTextWatcher {
    public TextInputLayout textInputLayout;
    public DateFormat dateFormat;

    public void onInvalidDate() {
    }
}
