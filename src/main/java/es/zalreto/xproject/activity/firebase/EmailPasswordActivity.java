/*
 * A sign-up and sign-in screen backed by FirebaseAuth. onCreate binds the fields and registers the
 * activity as click listener for four views, and onClick branches on the clicked view's id.
 * Account creation and sign-in first check the text fields, then call auth and hand the result to
 * completion listeners that receive this activity. updateUi switches the form between a signed-out
 * and a signed-in layout, and moves the flow on by calling callOnClick on the sign-in or
 * token-refresh view. onCreate must run before onClick or updateUi, since both read the fields it
 * sets.
 */
package es.zalreto.xproject.activity.firebase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

import unnamed.AuthHelper;
import unnamed.CancelClickListener;
import unnamed.Checks;
import unnamed.DialogClickListener2;
import unnamed.TaggedValue3;
import unnamed.TaskCompleteDispatcher;
import unnamed.TaskCompleteHandler2;

/**
 * The form's buttons all route through onClick by view id. R.id.email_password_view creates an account,
 * R.id.email_password_view_264 submits the email and password to auth.f, R.id.email_password_view_5b2 opens a yes/no dialog, and
 * R.id.email_password_view_6c8 starts a token refresh.
 */
public class EmailPasswordActivity extends BaseActivity implements View.OnClickListener {
   public static final int MODE_NONE = 0;

   /**
    * Set in onCreate from FirebaseAuth.getInstance(); only the create and sign-in branches of
    * onClick use it.
    */
   public FirebaseAuth auth;
   public TextView statusText;
   public EditText emailInput;
   public EditText passwordInput;
   public EditText repeatPasswordInput;
   /**
    * Validation errors appear on these two layouts. onClick clears both before checking, so only
    * the latest error stays visible.
    */
   public TextInputLayout emailLayout;
   public TextInputLayout passwordLayout;
   /**
    * Created in the constructor so that onStop can always dismiss it. The R.id.email_password_view_264 path uses its
    * own indicator instead.
    */
   public final TaggedValue3 loadingIndicator;

   public EmailPasswordActivity() {
      loadingIndicator = new TaggedValue3((KeyEvent.Callback)this, 10);
   }

   /**
    * Changes only the direct children of the LinearLayout with this id; deeper nested views and
    * the group itself keep their enabled state.
    */
   public final void setGroupEnabled(int groupId, boolean enabled) {
      LinearLayout group = this.findViewById(groupId);

      for(int i = 0; i < group.getChildCount(); ++i) {
         group.getChildAt(i).setEnabled(enabled);
      }

   }

   /**
    * A non-null user locks both input groups and hides the create view, while a null user unlocks
    * them and shows it again. The email_password_view_5b3 view is hidden in both cases.
    */
   public final void updateUi(FirebaseUser user) {
      if (user != null) {
         this.setGroupEnabled(R.id.email_password_group_enabled, false);
         this.setGroupEnabled(R.id.email_password_group_enabled_262, false);
         // A verified user triggers the sign-in branch of onClick, which reads the email and
         // password fields again; if either is empty, it only sets a field error.
         if (user.isEmailVerified()) {
            this.statusText.setText("Cuenta verificada");
            this.findViewById(R.id.email_password_view_264).callOnClick();
            this.findViewById(R.id.email_password_view_6c8).setVisibility(View.GONE);
         } else {
            // Runs the R.id.email_password_view_6c8 branch of onClick, which disables that view and refreshes the
            // token.
            this.findViewById(R.id.email_password_view_6c8).callOnClick();
            statusText.setText("Puedes acceder a Vin cuando hayas verificado tu cuenta mediante el enlace que te hemos enviado por correo.");
            this.findViewById(R.id.email_password_view_264).setVisibility(View.VISIBLE);
            this.findViewById(R.id.email_password_view_264).setEnabled(true);
         }

         // Runs for verified and unverified users alike, after the branch above.
         this.statusText.setVisibility(View.VISIBLE);
         this.findViewById(R.id.email_password_view_5b3).setVisibility(View.GONE);
         this.findViewById(R.id.email_password_view).setVisibility(View.GONE);
         this.findViewById(R.id.email_password_view_264).setVisibility(View.VISIBLE);
      } else {
         this.statusText.setVisibility(View.GONE);
         this.setGroupEnabled(R.id.email_password_group_enabled, true);
         this.setGroupEnabled(R.id.email_password_group_enabled_262, true);
         this.findViewById(R.id.email_password_view).setVisibility(View.VISIBLE);
         this.findViewById(R.id.email_password_view_5b3).setVisibility(View.GONE);
      }

   }

   @Override
   public void onClick(View view) {
      int i = view.getId();
      // An id that matches none of the four registered views falls through every branch and does
      // nothing.
      if (i != R.id.email_password_view) {
         if (i != R.id.email_password_view_264) {
            if (i == R.id.email_password_view_5b2) {
               AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
               dialogBuilder.setMessage(dialogBuilder.getContext().getText(R.string.email_password_message));
               // With cancelable off, back presses and outside taps leave the dialog open, so only
               // the yes or no button closes it.
               dialogBuilder.setCancelable(false);

               DialogClickListener2 listener = new DialogClickListener2(this, 15);

               // set dialog positive button display text and click listener
               dialogBuilder.setPositiveButton(dialogBuilder.getContext().getText(android.R.string.yes), listener);

               CancelClickListener negativeListener = new CancelClickListener(4);

               dialogBuilder.setNegativeButton(dialogBuilder.getContext().getText(android.R.string.no), negativeListener);

               dialogBuilder.create().show();
            } else if (i == R.id.email_password_view_6c8) {
               // Disabled first so further taps are ignored. It stays disabled even when there is
               // no current user and no refresh starts.
               findViewById(R.id.email_password_view_6c8).setEnabled(false);
               if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                  AuthHelper.refreshUserToken(this, FirebaseAuth.getInstance().getCurrentUser());
               }
            }
         } else {
            // Sign-in only needs a non-empty email and password; the repeat field is not read on
            // this path.
            String email = this.emailInput.getText().toString();
            String password = this.passwordInput.getText().toString();
            emailLayout.setError(null);
            passwordLayout.setError(null);
            if (TextUtils.isEmpty(email)) {
               emailLayout.setError(getString(R.string.error_empty_field));
               return;
            } else if (TextUtils.isEmpty(password)) {
               passwordLayout.setError(getString(R.string.error_empty_field));
               return;
            }

            // A fresh indicator is made for each attempt and handed, with the email and password,
            // to the completion handler.
            TaggedValue3 progress = new TaggedValue3((KeyEvent.Callback)this, 10);
            progress.showDefaultProgress();
            // Passing the activity scopes the listener to it, so the listener is removed when the
            // activity stops.
            this.auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new TaskCompleteHandler2(this, progress, email, password, 4));

         }
      } else {
         // Creation checks run in order: email, password, repeat not empty, repeat equal to
         // password. The first failure sets one error and returns; for example, password "abc"
         // with repeat "abd" puts passwords_not_equals on the password layout.
         String email = this.emailInput.getText().toString();
         String password = this.passwordInput.getText().toString();
         emailLayout.setError(null);
         passwordLayout.setError(null);

         if (TextUtils.isEmpty(email)) {
            emailLayout.setError(getString(R.string.error_empty_field));
            return;
         }
         if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.error_empty_field));
            return;
         }
         // An empty repeat gets the same mismatch message as a differing one, shown on the
         // password layout because no layout for the repeat field is bound.
         if (TextUtils.isEmpty(repeatPasswordInput.getText().toString())) {
            passwordLayout.setError(getText(R.string.passwords_not_equals));
            return;
         }
         if (!passwordInput.getText().toString().equals(repeatPasswordInput.getText().toString())) {
            passwordLayout.setError(getText(R.string.passwords_not_equals));
            return;
         }

         // The indicator is shown only after every check passes; onStop dismisses it if the
         // activity stops mid-request.
         loadingIndicator.showDefaultProgress();
         Checks.checkNotEmpty(email);
         Checks.checkNotEmpty(password);
         this.auth.createUserWithEmailAndPassword(email, password)
                 .addOnCompleteListener(this, new TaskCompleteDispatcher(this, 3));
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_emailpassword);
      this.statusText = this.findViewById(R.id.statusText_4a2);
      this.emailInput = this.findViewById(R.id.emailInput);
      this.passwordInput = this.findViewById(R.id.passwordInput);
      this.repeatPasswordInput = this.findViewById(R.id.repeatPasswordInput);
      this.emailLayout = this.findViewById(R.id.emailLayout_367);
      this.passwordLayout = this.findViewById(R.id.passwordLayout_368);
      this.findViewById(R.id.email_password_view_264).setOnClickListener(this);
      this.findViewById(R.id.email_password_view).setOnClickListener(this);
      this.findViewById(R.id.email_password_view_5b2).setOnClickListener(this);
      this.findViewById(R.id.email_password_view_6c8).setOnClickListener(this);
      // Clicks are delivered on the main thread only after onCreate returns, so setting auth after
      // the listeners still comes before any onClick.
      this.auth = FirebaseAuth.getInstance();
   }

   @Override
   public final void onStop() {
      super.onStop();
      this.loadingIndicator.dismissProgress();
   }
}
