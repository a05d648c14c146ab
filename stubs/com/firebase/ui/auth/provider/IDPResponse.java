// Stand-in for com.firebase.ui.auth.provider.IDPResponse (FirebaseUI auth 0.x, not served here): what
// an identity provider answered (provider, email and its token data).
package com.firebase.ui.auth.provider;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a provider type, an e-mail and a response Bundle; writeToParcel and CREATOR share one
 * order (string, string, bundle), so change them together.
 */
public class IDPResponse implements Parcelable {
    private final String providerType;
    private final String email;
    private final Bundle responseBundle;

    public IDPResponse(String providerType, String email, Bundle response) {
        this.providerType = providerType;
        this.email = email;
        this.responseBundle = response;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getEmail() {
        return email;
    }

    public Bundle getResponse() {
        return responseBundle;
    }

    public static final Creator<IDPResponse> CREATOR = new Creator<IDPResponse>() {
        @Override
        public IDPResponse createFromParcel(Parcel in) {
            return new IDPResponse(in.readString(), in.readString(), in.readBundle());
        }

        @Override
        public IDPResponse[] newArray(int size) {
            return new IDPResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerType);
        dest.writeString(email);
        dest.writeBundle(responseBundle);
    }
}
