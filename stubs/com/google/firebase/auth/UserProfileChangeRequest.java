// Stand-in for com.google.firebase.auth.UserProfileChangeRequest (firebase-auth, not served here).
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    final String displayName;
    final Uri photoUri;

    private UserProfileChangeRequest(String displayName, Uri photoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        /**
         * Unlike firebase-auth, a field set to null here cannot be told from one never set, so
         * null cannot clear it.
         */
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName, photoUri);
        }
    }
}
