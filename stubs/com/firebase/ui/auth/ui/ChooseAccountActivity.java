// Stand-in for com.firebase.ui.auth.ui.ChooseAccountActivity (FirebaseUI auth 0.x, not served here): one of FirebaseUI's sign-in screens,
// a plain screen with nothing on it.
package com.firebase.ui.auth.ui;

public class ChooseAccountActivity extends AppCompatBase {

    // What the account-chosen callback (ActionDispatcher) reads: the flow, the stored-credential picker and
    // the Play services check. The stand-in has no stored credentials and no Play services, so that callback
    // always goes on to d(flow).
    public FlowHolder a = new FlowHolder();
    public CredentialPicker b = new CredentialPicker();
    public ServicesCheck c = new ServicesCheck();

    /** Signs in with a stored e-mail and provider account type; nothing is stored here. */
    public void b(String email, String accountType) {
    }

    /** Signs in with a stored e-mail and password; nothing is stored here. */
    public void c(FlowHolder flow, String email, String password) {
    }

    /** Goes on without a stored credential: the stand-in screen has nothing to show and stays as it is. */
    public void d(FlowHolder flow) {
    }

    /** The flow's parameters (a FlowParameters). */
    public static class FlowHolder {
        public Object flowParameters;
    }

    public static class CredentialPicker {
        public boolean credentialAvailable;
        public boolean needsResolution;

        public String getEmail() {
            return null;
        }

        public String getPassword() {
            return null;
        }

        public String getAccountType() {
            return null;
        }

        public void consumeCredential() {
            credentialAvailable = false;
        }

        public void resolve(android.app.Activity activity) {
        }
    }

    public static class ServicesCheck {
        /** Whether Play services can be used. */
        public boolean a() {
            return false;
        }
    }

    /** Ends the screen with the given result (AuthSuccessListener kind 0: RESULT_OK after a sign-in). */
    public void a(android.content.Intent data, int resultCode) {
        setResult(resultCode, data);
        finish();
    }
}
