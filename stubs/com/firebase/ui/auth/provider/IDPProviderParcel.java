// Stand-in for com.firebase.ui.auth.provider.IDPProviderParcel (FirebaseUI auth 0.x, not served here):
// one identity provider of a sign-in flow and its settings.
package com.firebase.ui.auth.provider;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one provider id and its extras Bundle, parcelled as a string then a bundle; CREATOR
 * reads them back in that same order.
 */
public class IDPProviderParcel implements Parcelable {
    private final String providerId;
    private final Bundle providerExtra;

    public IDPProviderParcel(String providerId, Bundle providerExtra) {
        this.providerId = providerId;
        this.providerExtra = providerExtra;
    }

    public String getProviderType() {
        return providerId;
    }

    public Bundle getProviderExtra() {
        return providerExtra;
    }

    public static final Creator<IDPProviderParcel> CREATOR = new Creator<IDPProviderParcel>() {
        @Override
        public IDPProviderParcel createFromParcel(Parcel in) {
            return new IDPProviderParcel(in.readString(), in.readBundle());
        }

        @Override
        public IDPProviderParcel[] newArray(int size) {
            return new IDPProviderParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeBundle(providerExtra);
    }
}
