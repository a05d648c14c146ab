package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

/**
 * Failure end of the app's Firebase calls, by kind. Every kind logs and reports the error; a file
 * given first is a partial download and is deleted; kind 1 (a community plan download of
 * Activity_VinCom_Plans, the activity given second) also tells the user.
 */
public final class FailureListener implements OnFailureListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public FailureListener(int kind) {
        this(kind, null, null);
    }

    public FailureListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFailure(Exception e) {
        ActivityBoxHelper.logError("FailureListener", "failure (" + kind + "): " + e);
        ErrorReporter2.getInstance().report(e);
        if (first instanceof File && ((File) first).exists()) {
            ((File) first).delete();
        }
        if (kind == 1 && second instanceof Activity && !((Activity) second).isFinishing()) {
            DialogHelper.showError((Activity) second, e.getMessage());
        }
    }
}
