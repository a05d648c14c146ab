// Stand-in for the private members of material's TextInputLayout (R8 names P0 restoring state, A counter on, I placeholder on, u label update, n counter update, v placeholder update) that its own text watcher, SwitchingTextWatcher's default kind, uses; the served TextInputLayout keeps its own watcher, so these do nothing.
package unnamed;

import android.text.Editable;

public class TextInputLayoutFields {
    public boolean P0;
    public boolean A;
    public boolean I;

    public void u(boolean animate, boolean force) {
    }

    public void n(Editable text) {
    }

    public void v(Editable text) {
    }
}
