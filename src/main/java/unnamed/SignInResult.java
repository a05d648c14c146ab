/*
 * Holds a Google sign-in account together with its Status; getStatus fulfils StatusResult, while
 * the account is read directly from the public field.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInResult implements StatusResult {

  public final GoogleSignInAccount account;
  public final Status status;

  public SignInResult(GoogleSignInAccount account, Status status) {
    this.account = account;

    this.status = status;
  }

  @Override
  public final Status getStatus() {
    return status;
  }

}
