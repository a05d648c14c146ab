/*
 * Mutable set of sign-in option fields that starts empty or is filled from an existing
 * GoogleSignInOptions.
 */
package unnamed;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.HashMap;
import java.util.HashSet;

public final class SignInOptionsDraft
{
	public boolean forceCodeForRefreshToken;
	public boolean requestIdToken;
	public boolean requestServerAuthCode;
	public String serverClientId;
	public HashSet scopes;
	public Account account;
	public HashMap extensions;
	public String logSessionId;
	public String hostedDomain;

	public SignInOptionsDraft()
	{
		scopes = new HashSet();
		extensions = new HashMap();
	}

	public SignInOptionsDraft(GoogleSignInOptions options)
	{
		scopes = new HashSet();
		extensions = new HashMap();
		// Null options fail this check before any field is read.
		Checks.checkNotNull(options);
		// Copies the scopes into a new HashSet, so adding scopes here leaves the source's set
		// unchanged.
		scopes = new HashSet(options.b);
		requestIdToken = options.e;
		requestServerAuthCode = options.f;
		forceCodeForRefreshToken = options.d;
		serverClientId = options.q;
		account = options.c;
		hostedDomain = options.x;
		extensions = GoogleSignInOptions.s0(options.y);
		logSessionId = options.z;
	}
}
