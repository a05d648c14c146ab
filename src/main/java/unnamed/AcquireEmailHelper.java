/*
 * Routes an email sign-in to its next screen. fetchProviders shows a loading dialog and asks
 * FirebaseAuth which providers are registered for the email, then hands the outcome to a
 * ProvidersListener built with this helper and the email. startFlow dismisses the dialog and
 * starts one of three activities for a result, each under its own request code. handleResult later
 * passes any result carrying one of those codes back as the hosting activity's own result and
 * finishes that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.firebase.ui.auth.ui.FlowParameters;
import com.firebase.ui.auth.ui.account_link.WelcomeBackIDPPrompt;
import com.firebase.ui.auth.ui.email.RegisterEmailActivity;
import com.firebase.ui.auth.ui.email.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AcquireEmailHelper {
    /**
     * These are the request codes startFlow uses: 14 for registration, 15 for the provider prompt
     * and 16 for email sign-in. handleResult ignores any other code.
     */
    public static final List REQUEST_CODES = Arrays.asList(new Integer[]{14, 15, 16});
    public final FlowHelper flow;

    public AcquireEmailHelper(FlowHelper flowHolder) {
        flow = flowHolder;
    }

    // Picks sign-in, provider prompt or registration from the providers known for the email.
    public static void startFlow(AcquireEmailHelper helper, String email, List providers) {
        FlowHelper flowHolder = helper.flow;
        flowHolder.dismissDialog();
        Activity activity = (Activity) flowHolder.activity;
        FlowParameters flowParameters = (FlowParameters) flowHolder.flowParameters;
        // A null or empty provider list leads to RegisterEmailActivity under code 14.
        if (providers != null && !providers.isEmpty()) {
            Iterator iterator = providers.iterator();
            if (iterator.hasNext()) {
                // Only the first provider is looked at. For example, ["PASSWORD", "google.com"]
                // passes the case-insensitive test and opens SignInActivity under code 16, while
                // ["google.com"] builds the WelcomeBackIDPPrompt intent for that provider under
                // code 15.
                String str = (String) iterator.next();
                if (str.equalsIgnoreCase("password")) {
                    Intent intent = FlowHelper.createBaseIntent(activity.getApplicationContext(), SignInActivity.class, flowParameters).putExtra("extra_email", email);
                    ((Activity) flowHolder.activity).startActivityForResult(
                            intent,
                            16);
                } else {
                    Intent intent2 = WelcomeBackIDPPrompt.q(activity.getApplicationContext(), flowParameters, str, null, email);
                    ((Activity) flowHolder.activity).startActivityForResult(intent2, 15);
                }
            } else {
                Intent intent2 = new Intent(activity.getApplicationContext(), SignInActivity.class);
                intent2.putExtra("extra_email", email);
                ((Activity) flowHolder.activity).startActivityForResult(intent2, 16);
            }
        } else {
            Intent intent3 = FlowHelper.createBaseIntent(activity.getApplicationContext(),
                    RegisterEmailActivity.class, flowParameters)
                    .putExtra("extra_email", email);
            ((Activity) flowHolder.activity).startActivityForResult(intent3, 14);
        }
    }

    public static FlowHelper getFlow(AcquireEmailHelper helper) {
        return helper.flow;
    }

    public final void fetchProviders(String email) {
        FlowHelper flowHolder = this.flow;
        FirebaseAuth mAuth = flowHolder.getFirebaseAuth();
        flowHolder.showLoadingDialog(Strings.progress_dialog_loading);
        // No provider lookup is made for a null or empty email.
        if (email == null || email.isEmpty()) {
            return;
        }
        // The first listener logs failures, and the completion listener runs after both success
        // and failure.
        mAuth.fetchProvidersForEmail(email)
                .addOnFailureListener(new LogFailureListener("AcquireEmailHelper", "Error fetching providers for email"))
                .addOnCompleteListener(new ProvidersListener(this, email));
    }

    public final void handleResult(int requestCode, int resultCode, Intent intent) {

        // contains takes an Object, so the code is boxed to an Integer, which equals the stored
        // codes by value.
        Integer boxedRequestCode = requestCode;
        if (REQUEST_CODES.contains(boxedRequestCode)) {
            Activity activity = (Activity) this.flow.activity;
            // The started activity's result code and data are forwarded unchanged to whoever
            // started this activity.
            activity.setResult(resultCode, intent);
            activity.finish();
        }
    }
}
