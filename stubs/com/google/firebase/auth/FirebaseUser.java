// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served here): the user that
// the stand-in FirebaseAuth signed in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private String email;
    private final String providerId;
    private final boolean anonymous;
    boolean emailVerified;
    private String displayName;
    private Uri photoUrl;

    FirebaseUser(String uid, String email, String providerId, boolean anonymous) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
        this.anonymous = anonymous;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /** The "firebase" entry, then the provider the user signed in with (none for an anonymous user). */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(new ProviderEntry("firebase"));
        if (!anonymous) {
            data.add(new ProviderEntry(providerId));
        }
        return data;
    }

    private final class ProviderEntry implements UserInfo {
        private final String entryProviderId;

        ProviderEntry(String entryProviderId) {
            this.entryProviderId = entryProviderId;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return entryProviderId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getPhoneNumber() {
            return null;
        }

        @Override
        public boolean isEmailVerified() {
            return emailVerified;
        }
    }

    /** Nothing is mailed: the address counts as verified from now on. */
    public Task<Void> sendEmailVerification() {
        emailVerified = true;
        return Tasks.forResult(null);
    }

    public Task<Void> sendEmailVerification(ActionCodeSettings settings) {
        return sendEmailVerification();
    }

    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().forget(this);
        return Tasks.forResult(null);
    }

    public Task<Void> updateEmail(String email) {
        this.email = email;
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String password) {
        FirebaseAuth.getInstance().setPassword(this, password);
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayName != null) {
            displayName = request.displayName;
        }
        if (request.photoUri != null) {
            photoUrl = request.photoUri;
        }
        return Tasks.forResult(null);
    }

    /**
     * The credential is never checked and the task always succeeds, unlike Firebase, which fails
     * on a wrong or expired credential.
     */
    public Task<Void> reauthenticate(AuthCredential credential) {
        return Tasks.forResult(null);
    }

    /**
     * The credential is ignored and no provider is added, so getProviderData stays the same;
     * Firebase links the provider or fails when the credential already belongs to another account.
     */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return Tasks.forResult(new FirebaseAuth.Result(this));
    }

    /** The stand-in user keeps no other provider: the unlink succeeds and leaves it as it is. */
    public Task<AuthResult> unlink(String provider) {
        return Tasks.forResult(new FirebaseAuth.Result(this));
    }

    /**
     * The token is the text "local-token-" plus the uid, not a signed JWT as Firebase gives, and
     * forceRefresh is ignored.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("local-token-" + uid, new java.util.HashMap<>()));
    }
}
