/*
 * Handles a successful asynchronous task result in one of three ways chosen by mode, with target
 * holding the object that mode acts on. Mode 0 treats the result as a sign-in result and calls
 * back into the account chooser. Mode 1 treats it as a document snapshot and refreshes a timestamp
 * field on that document. Any other mode finishes a password prompt flow and launches the next
 * step with the signed-in user.
 */
package unnamed;

import android.content.Intent;
import android.text.style.StyleSpan;

import com.firebase.ui.auth.ui.AppCompatBase;
import com.firebase.ui.auth.ui.ChooseAccountActivity;
import com.firebase.ui.auth.ui.FlowParameters;
import com.firebase.ui.auth.ui.account_link.WelcomeBackPasswordPrompt;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.preferences.FavoritesHelper;

public final class AuthSuccessListener implements OnSuccessListener {
    public final int mode;
    /**
     * Its runtime type must match the mode: a ChooseAccountActivity for 0, a DocumentReference for
     * 1 and a PromptHolder otherwise, or the cast throws ClassCastException.
     */
    public final Object target;

    public AuthSuccessListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                AuthResult authResult = (AuthResult) result;
                ((ChooseAccountActivity) this.target).a(new Intent(), -1);
                return;
            case 1:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                // A null or nonexistent document leaves the stored timestamp untouched.
                if (documentSnapshot == null) {
                    return;
                }
                if (documentSnapshot.exists()) {
                    Long thresholdsLastRefresh = FavoritesHelper.getInstance().getThresholdsLastRefresh();
                    // The stored Long is unboxed here, so a null value would throw
                    // NullPointerException.
                    long j = thresholdsLastRefresh;
                    DocumentReference firestoreDocument = (DocumentReference) this.target;
                    // Writes the value to "timestamp". The failure listener receives both the
                    // value and the document, so it can act on that same write.
                    firestoreDocument.update("timestamp", thresholdsLastRefresh, new Object[0]).addOnSuccessListener(new SuccessHandler(13)).addOnFailureListener(new RefreshFailureListener(j, firestoreDocument, 1));
                    return;
                }
                return;
            default:
                AuthResult authResult2 = (AuthResult) result;
                PromptHolder promptHolder = (PromptHolder) this.target;
                AppCompatBase prompt = (WelcomeBackPasswordPrompt) promptHolder.prompt;
                StyleSpan styleSpan = WelcomeBackPasswordPrompt.q;
                prompt.b.q();
                AppCompatBase appCompatBase = (WelcomeBackPasswordPrompt) promptHolder.prompt;
                // Launches with the flow parameters held by the prompt, the user from the sign-in
                // result and the email kept by the holder.
                ConfigConstants.launch(appCompatBase, 3, (FlowParameters) appCompatBase.b.d, authResult2.getUser(), promptHolder.email, null);
                return;
        }
    }
}
