// Stand-in for appcompat's AlertDialog as MultiTypeHolder's builder kind uses it: its theme lookup and controller are package-private there.
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class AppCompatAlertDialog extends AppCompatDialog {
    public final AlertController alert = new AlertController();

    public AppCompatAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /** A given theme id is kept as it is; 0 stays 0 (the context's own theme). */
    public static int resolveDialogTheme(Context context, int resId) {
        return resId;
    }
}
