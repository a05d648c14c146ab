/*
 * Looks up saved sign-in credentials for a ChooseAccountActivity through Play services. The
 * constructor builds an API client with the Credentials and Google Sign-In APIs, then requests
 * credentials while a progress dialog shows. A retrieved Google-account credential rebuilds the
 * client for that account and tries a silent sign-in, which reuses a cached sign-in when its
 * options match. Static helpers let outside code store the request result, set flags and hide the
 * dialog, and resolveCredentialResult can later launch resolution for that stored result.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.firebase.ui.auth.ui.ChooseAccountActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class CredentialsAccountPicker implements ConnectionCallback,
    ConnectionFailedListener {

    public final ChooseAccountActivity activity;
    public final ActionDispatcher presenter;
    public final AccountChecker accountChecker;

    /**
     * Set by onCredentialRetrieved; the three credential getters return null until then.
     */
    public Credential credential;
    /**
     * Stored through setCredentialResult and read by resolveCredentialResult, which does nothing
     * while this is null.
     */
    public CredentialRequestResult credentialResult;
    /**
     * Replaced by every configureClient call, so a Google credential swaps in a new client bound
     * to that account.
     */
    public ApiClient googleApiClient;
    /**
     * Set by markResolved and cleared by resetResolved; requested is set only by markRequested.
     */
    public boolean resolved = false;
    public boolean requested = false;
    /**
     * Created by requestCredentials when no dialog is on screen; dismissProgressDialog hides it.
     */
    public ProgressDialog progressDialog;

    public CredentialsAccountPicker(ChooseAccountActivity activity, ActionDispatcher presenter) {
        this.activity = activity;
        this.presenter = presenter;
        this.accountChecker = new AccountChecker(activity);
        // The client must exist before requestCredentials hands it to the Credentials API, so this
        // call comes first; null keeps the default account.
        configureClient(null);
        requestCredentials();
    }

    public final String getCredentialAccountType() {
        if (credential == null) {
            return null;
        }

        return credential.getAccountType();
    }

    /**
     * Uses the current client's sign-in options and delivers an eligible cached sign-in at once
     * through an ImmediatePendingResult, otherwise queues a SilentSignInCall on the client;
     * nothing is returned to the caller.
     */
    public final void trySilentSignIn2() {
        SignInApi signInApi = Auth.GoogleSignInApi;
        ApiClient client = googleApiClient;
        signInApi.getClass();
        Activity clientActivity = client.activity;
        GoogleSignInOptions options = ((SignInClient) client.getClient(Auth.GOOGLE_SIGN_IN_CLIENT_KEY)).options;
        Logger logger = SignInHelper.LOGGER;
        logger.debug("silentSignIn()");
        logger.debug("getEligibleSavedSignInResult()");
        Preconditions.checkNotNull(options);
        Storage storage = Storage.getInstance(clientActivity);
        GoogleSignInOptions savedOptions;
        synchronized (storage) {
            savedOptions = (GoogleSignInOptions) storage.savedOptions;
        }
        // A saved sign-in is reused only when it matches the requested options.
        SignInResult result = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.c;
            Account requestedAccount = options.c;
            // Eligible only when the accounts match (both null counts as a match), options.e is
            // off, an id token request in options is also in the saved options with the same q,
            // and the saved scopes contain every requested scope. Example: saved {A,B}, requested
            // {A} passes; requested {A,C} fails.
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount))
                    && !options.e
                    && ((!options.d || savedOptions.d && ObjectUtils.equal(options.q, savedOptions.q))
                    && new HashSet<>(savedOptions.getScopes()).containsAll(new HashSet<>(options.getScopes())))) {
                GoogleSignInAccount account = Storage.getInstance(clientActivity).getSavedAccount();
                // x is compared with the current time in seconds and must lie more than 300
                // seconds ahead. Example: x = 10000 and now 9600 s gives 9600 < 9700, so it is
                // reused; at 9750 s it is not.
                if (account != null && System.currentTimeMillis() / 1000L < account.x + -300L) {
                    result = new SignInResult(account, Status.RESULT_SUCCESS);
                }
            }
        }
        if (result != null) {
            logger.debug("Eligible saved sign in result found");
            new ImmediatePendingResult(client, 1).setResult(result);
        } else {
            logger.debug("trySilentSignIn()");
            client.enqueue(new SilentSignInCall(client, clientActivity, options));
        }
    }

    public final String getCredentialId() {
        if (credential == null) {
            return null;
        }

        return credential.getId();
    }

    public final String getCredentialPassword() {
        if (credential == null) {
            return null;
        }

        return credential.getPassword();
    }

    /**
     * The client is rebuilt with the credential id as account name before the silent sign-in, so
     * that sign-in runs on the new client.
     */
    public final void onCredentialRetrieved(Credential credential) {
        this.credential = credential;

        if ("https://accounts.google.com".equals(credential.getAccountType())) {
            configureClient(credential.getId());
            trySilentSignIn2();
        } else {
            credential.getId();
        }
    }

    /**
     * Copies the default sign-in options, adds scope B, optionally pins an account, and stores a
     * new client carrying both APIs, with this object as connection callback.
     */
    public final void configureClient(String accountName) {
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.A;
        new HashSet<>();
        new HashMap<>();
        Preconditions.checkNotNull(defaultOptions);
        ArrayList scopeList = defaultOptions.b;
        HashSet set = new HashSet<>(scopeList);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        boolean idTokenRequested = defaultOptions.d;
        String serverClientId = defaultOptions.q;
        Account account = defaultOptions.c;
        String hostedDomain = defaultOptions.x;
        HashMap extensions = GoogleSignInOptions.s0(defaultOptions.y);
        String logSessionId = defaultOptions.z;
        set.add(GoogleSignInOptions.B);
        if (accountName != null) {
            // The name must be non-empty; the account type is fixed to com.google.
            Preconditions.checkNotEmpty(accountName);
            account = new Account(accountName, "com.google");
        }

        // Build an API client with the Credentials and Google Sign-In APIs.
        DefaultApiClientBuilder builder = new DefaultApiClientBuilder(activity);
        builder.addConnectionCallbacks(this);
        builder.addApi(Auth.CREDENTIALS_API);
        ApiDefinition signInApi = Auth.GOOGLE_SIGN_IN_API;
        // When scope E is present, scope D is dropped so the two never travel together.
        if (set.contains(GoogleSignInOptions.E)) {
            Scope scope = GoogleSignInOptions.D;
            if (set.contains(scope)) {
                set.remove(scope);
            }
        }
        // An id token request adds scope C unless an account is pinned and no scopes remain.
        if (idTokenRequested && (account == null || !set.isEmpty())) {
            set.add(GoogleSignInOptions.C);
        }
        ArrayList scopes = new ArrayList<>(set);
        builder.addApiWithOptions(signInApi, new GoogleSignInOptions(3, scopes, account, idTokenRequested,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId));
        googleApiClient = builder.build();
    }

    /**
     * Returns before showing any dialog when the checker reports unavailable; otherwise asks for
     * password credentials and Google-type accounts and hands the reply to a
     * CredentialResultCallback bound to this object.
     */
    public final void requestCredentials() {
        if (!accountChecker.isAvailable()) {
            return;
        }

        CredentialRequest.Builder builder = new CredentialRequest.Builder().setPasswordLoginSupported(true);
        builder.setAccountTypes(new String[]{"https://accounts.google.com"});

        Dialog dialog = progressDialog;
        // A dialog already on screen is shown again rather than replaced by a second one.
        if (dialog == null || !dialog.isShowing()) {
            Context context = activity;
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(context.getString(Strings.progress_dialog_loading));
        }
        progressDialog.show();

        Auth.CredentialsApi.request(googleApiClient, builder.build())
                .setResultCallback(new CredentialResultCallback(this));
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    /**
     * Only a log line and a short toast follow; the client is not reconnected here.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        Log.w("CredentialsAPI", "onConnectionFailed:" + result);
        Toast.makeText(activity, "An error has occurred.", 0).show();
    }

    public final void resetResolved() {
        resolved = false;
    }

    /**
     * Launches resolution on the given activity with request code 2 only when the stored status
     * code is 6; any other state is ignored and a failed launch is only logged.
     */
    public final void resolveCredentialResult(Activity activity) {
        if (credentialResult != null && credentialResult.getStatus() != null) {
            Status status = credentialResult.getStatus();
            if (status.getStatusCode() == 6) {
                try {
                    status.startResolutionForResult(activity, 2);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("CredentialsAPI", "Failed to send Credentials intent.", e);
                }
            }
        }
    }

    public static void setCredentialResult(CredentialsAccountPicker picker, CredentialRequestResult result) {
        picker.credentialResult = result;
    }

    public static void markRequested(CredentialsAccountPicker picker) {
        picker.requested = true;
    }

    public static void markResolved(CredentialsAccountPicker picker) {
        picker.resolved = true;
    }

    /**
     * Does nothing when no dialog exists or it is not showing.
     */
    public static void dismissProgressDialog(CredentialsAccountPicker picker) {
        Dialog dialog = picker.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            picker.progressDialog.dismiss();
        }
    }

    public static ActionDispatcher getPresenter(CredentialsAccountPicker picker) {
        return picker.presenter;
    }
}
