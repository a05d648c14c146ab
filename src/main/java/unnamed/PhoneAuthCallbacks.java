/*
 * Abstract callbacks for Firebase phone-number verification, covering a code being sent with a
 * resend token, auto-retrieval timing out, completion with a credential, and failure with an
 * exception. The static logger is tagged PhoneAuthProvider.
 */
package unnamed;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider$ForceResendingToken;

public abstract class PhoneAuthCallbacks {
   private static final TaggedLogger LOGGER = new TaggedLogger("PhoneAuthProvider");

   public abstract void onCodeAutoRetrievalTimeOut(String verificationId);

   public abstract void onCodeSent(String verificationId, PhoneAuthProvider$ForceResendingToken token);

   public abstract void onVerificationCompleted(PhoneAuthCredential credential);

   public abstract void onVerificationFailed(FirebaseException exception);
}
