/*
 * Runs as a coroutine body that prepares the credentials form on MainActivity: it shows the
 * progress views, configures the sign-in button and focus, and fills the email and password fields
 * from the stored user preferences. The stored password is decrypted with AES in CBC mode using
 * AesCrypto.secretKey and a constant IV, choosing the Base64 decoder by SDK level. The body has no
 * suspension points, so invoke runs it to completion synchronously.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class UserCredentialsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
	public final MainActivity activity;

	public UserCredentialsLoader(MainActivity activity, Continuation completion) {
		super(2, completion);
		this.activity = activity;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		// Each coroutine start gets a new instance bound to the same activity; the value argument
		// is ignored.
		return new UserCredentialsLoader(activity, completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		// invoke builds a fresh instance and runs its body directly, returning Unit whatever
		// invokeSuspend produced.
		UserCredentialsLoader loader = (UserCredentialsLoader) create(scope, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		loader.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Rethrows if the resumed value carries a failure, before any view is touched.
		ResultKt.throwOnFailure(result);

		MainActivity mainActivity = activity;

		mainActivity.findViewById(R.id.logoProgress).setVisibility(View.VISIBLE);
		mainActivity.findViewById(R.id.googleSigninProgress).setVisibility(View.VISIBLE);

		final TextView emailView = (TextView) mainActivity.findViewById(R.id.emailField);
		final TextView passwordView = (TextView) mainActivity.findViewById(R.id.passwordField);
		final Button btnGoogle = (Button) mainActivity.findViewById(R.id.btnGoogleSignin);
		// Initial focus goes to the sign-in button when it is visible, otherwise to the email
		// field.
		if (Vin.playServicesAvailable) {
			btnGoogle.setVisibility(View.VISIBLE);
			btnGoogle.setOnClickListener(new MainActivityClickListener(mainActivity, 2));
			btnGoogle.requestFocus();
		} else {
			btnGoogle.setVisibility(View.GONE);
			emailView.requestFocus();
		}

		if (!TextUtils.isEmpty(mainActivity.preferences.getUser().getAuthEmail())) {
			emailView.setText(mainActivity.preferences.getUser().getAuthEmail());
		}

		if (!TextUtils.isEmpty(mainActivity.preferences.getUser().getAuthPassword())) {
			// The stored password is AES encrypted and Base64 encoded; on failure the stored text is shown
			String password = mainActivity.preferences.getUser().getAuthPassword();
			try {
				// java.util.Base64 exists only from API 26, so older devices use
				// android.util.Base64 with flag 0, the default mode.
				int sdk = Build.VERSION.SDK_INT;
				IvParameterSpec ivParameterSpec = sdk >= 26
						? new IvParameterSpec(Base64.getDecoder().decode("agOr3uvhZEwFeSbRHwlHgc=="))
						: new IvParameterSpec(android.util.Base64.decode("agOr3uvhZEwFeSbRHwlHgc==", 0));
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
				SecretKeySpec secretKey = AesCrypto.secretKey;
				// Mode 2 is Cipher.DECRYPT_MODE.
				cipher.init(2, secretKey, ivParameterSpec);
				if (sdk >= 26) {
					byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(password));
					password = new String(decrypted, Charsets.UTF_8);
				} else {
					byte[] decrypted = cipher.doFinal(android.util.Base64.decode(password, 0));
					password = new String(decrypted, Charsets.UTF_8);
				}
			} catch (Exception e) {
				// Decoding, padding or key errors are only printed to standard output; the form
				// still loads.
				String message = "Error while decrypting: " + e;
				System.out.println(message);
			}
			passwordView.setText(password);
		}

		((Button) mainActivity.findViewById(R.id.user_credentials_loader_view)).setOnClickListener(new MainActivityClickListener(mainActivity, 0));
		return Unit.INSTANCE;
	}
}
