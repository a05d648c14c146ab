/*
 * Dispatches a MainActivity click by mode. Mode 0 sends a password reset request for the typed
 * email, 1 hides the fab and loads the shared DocumentCache, and any other mode hides the Google
 * button and starts Google sign-in. The reset path validates the field before any network call and
 * shows problems as errors on the email layout.
 */
package unnamed;

import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0:
                EditText emailEdit = (EditText) mainActivity.findViewById(R.id.emailField);
                final TextInputLayout emailTextLayout = (TextInputLayout) mainActivity.findViewById(R.id.emailLayout);
                String emailErrorNotValid = emailTextLayout.getContext().getResources().getString(R.string.invalid_email_address);
                String emailErrorEmpty = emailTextLayout.getResources().getString(R.string.missing_email_address);
                // The progress helper is built for every mode-0 click but shown only once the
                // address passes both checks.
                TaggedValue3 showProgressDialog = new TaggedValue3((KeyEvent.Callback) mainActivity, 10);
                String email = emailEdit.getText().toString();
                // An empty field gets the missing-address error. A non-empty one that fails
                // Patterns.EMAIL_ADDRESS gets the invalid-address error, and neither reaches
                // Firebase.
                if (emailErrorEmpty != null && (email == null || email.length() == 0)) {
                    emailTextLayout.setError(emailErrorEmpty);
                }
                else {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        // An empty string overwrites the earlier error message before the request
                        // is sent.
                        emailTextLayout.setError("");
                        showProgressDialog.showDefaultProgress();
                        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                        String emailText = emailEdit.getText().toString();
                        firebaseAuth.getClass();
                        Checks.checkNotEmpty(emailText);
                        Checks.checkNotEmpty(emailText);
                        // The TaskCallback receives the progress helper and the activity, and runs
                        // when the reset request completes.
                        firebaseAuth.sendPasswordResetEmail(emailText).addOnCompleteListener(new TaskCallback(showProgressDialog, mainActivity, 1, false));
                        return;
                    }
                    emailTextLayout.setError(emailErrorNotValid);
                }
                break;
            case 1:
                mainActivity.getClass();
                try {
                    // The fab's word (its button_word row) hides with it.
                    BaseActivity.setViewVisibility(mainActivity.fab, View.GONE);
                    DocumentCache documentCache = DocumentCache.instance;
                    // A missing instance becomes an IllegalAccessException that the catch reports,
                    // so the click does nothing more; the fab stays hidden either way.
                    if (documentCache == null) {
                        throw new IllegalAccessException("not initialized");
                    }
                    documentCache.load();
                    return;
                } catch (IllegalAccessException e) {
                    ErrorReporter2.getInstance().report(e);
                    return;
                }
            default:
                // The button is hidden before sign-in starts, and nothing in this listener shows
                // it again.
                mainActivity.findViewById(R.id.google_btn).setVisibility(View.GONE);
                AuthHelper.startGoogleSignIn(mainActivity, false);
                break;
        }
    }
}
