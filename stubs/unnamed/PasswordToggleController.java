// Stand-in for material's PasswordToggleEndIconDelegate (material 1.12.0 is served, but the end-icon delegates are package-private): the field it toggles; the icon refresh does nothing.
package unnamed;

import android.widget.EditText;

public class PasswordToggleController {
    public EditText editText;

    public void togglePasswordVisibility() {
    }
}
