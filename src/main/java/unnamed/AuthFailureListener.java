package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import es.zalreto.xproject.MainActivity;

/**
 * A failed Firebase sign-in started from the main screen (the dispatcher's target): the login form
 * shows why.
 */
public final class AuthFailureListener implements OnFailureListener {
    public final ActionDispatcher dispatcher;
    public final int kind;

    public AuthFailureListener(ActionDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        ActivityBoxHelper.logError("AuthHelper", "sign in failed (" + kind + "): " + e);
        MainActivity main = (MainActivity) dispatcher.target;
        if (main != null && !main.isFinishing()) {
            main.showLoginError(e.getLocalizedMessage());
        }
    }
}
