// Stand-in for firebase-inappmessaging-display's message view binding (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

import android.view.View;

public class BindingWrapper {
    public View rootView;
    public View dialogView;
    public LayoutConfig config = new LayoutConfig();

    public View getRootView() {
        return rootView;
    }

    public View getDialogView() {
        return dialogView;
    }

    public LayoutConfig getConfig() {
        return config;
    }
}
