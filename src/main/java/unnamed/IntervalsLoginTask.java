/*
 * Trades an Intervals authorization code for an access token on a background thread, showing a
 * progress indicator meanwhile. doInBackground calls the token endpoint, stores the token and
 * athlete id in preferences or blanks them, updates the user's data and returns TRUE, or returns
 * FALSE with error set. onResult dismisses the progress, then either shows a connected or
 * disconnected message and finishes the activity, or shows the error. onPreExecute must run first
 * because it creates the progress holder that onResult dismisses.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.teldarix.stravazpot.authenticaton.model.AppCredentials;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_IntervalsLogin;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.intervals.authentication.rest.IntervalsAuthenticationRest;
import es.zalreto.xproject.intervals.model.IntervalsLoginResult;

public final class IntervalsLoginTask extends CoroutineAsyncTask {
    final public String authCode;
    final public BaseActivity activity;
    final public Activity_IntervalsLogin login;
    /**
     * Set only on the FALSE paths; onResult appends it to the alert text.
     */
    public Exception error;
    /**
     * True only when both a token and an athlete came back; a TRUE result with this false means
     * the stored values were blanked.
     */
    public boolean connected;

    public TaggedValue3 task;
    public IntervalsLoginTask(Activity_IntervalsLogin login, BaseActivity a,String  authorizationCode) {
        super("Activity_IntervalsLogin");
        this.login = login;
        activity = a;
        authCode = authorizationCode;
    }

    @Override
    public final void onPreExecute() {
        task = new TaggedValue3(
                (KeyEvent.Callback) activity,
                10
        );
        task.showDefaultProgress();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            Retrofit intervalsRest = HttpClientFactory.create(true);

            AppCredentials credentials = AppCredentials.with(
                    Integer.parseInt("YOUR_CLIENT_ID"),
                    "YOUR_CLIENT_SECRET");

            // The app credentials are sent along with the authorization code, and the unwrapped
            // body is cast to the login result.
            IntervalsLoginResult result = (IntervalsLoginResult) ResponseUnwrapper
                    .unwrap(((IntervalsAuthenticationRest) intervalsRest.create(IntervalsAuthenticationRest.class)).access_token(
                            credentials.getClientID(),
                            credentials.getClientSecret(),
                            this.authCode
                    ));

            if (result != null) {
                if (!TextUtils.isEmpty(result.getToken()) && result.getAthlete() != null) {
                    login.preferences.setIntervalsData(result.getToken(), result.getAthlete().getId());
                    connected = true;
                }else{
                    // A reply without a token or athlete still counts as success, but empty values
                    // are stored.
                    login.preferences.setIntervalsData("", "");
                }

                // Runs in both cases, so user data is updated whether the account was linked or
                // cleared.
                DatabaseHandler.getInstance().updateUserWbalData();

            } else {
                error = new Exception("API returns null result ");
                return Boolean.FALSE;
            }

        } catch (Exception ex) {
            error = ex;
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    @Override
    public final void onResult(Object result) {
        task.dismissProgress();
        // Unboxes the Boolean that doInBackground returned; both of its return paths give a
        // non-null value.
        boolean success = (Boolean) result;
        if (success) {
            if (connected)
                DialogHelper.showError(login,"Intervals connected");
            else
                DialogHelper.showError(login,"Intervals disconnected");
            activity.finish();
        } else
            DialogHelper.showAlert(activity, login.getString(R.string.main_error_dialog)+error);
    }
}
