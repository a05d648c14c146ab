// Stand-in for com.firebase.ui.auth.ui.FlowParameters (FirebaseUI auth 0.x, not served here): the
// settings of one sign-in flow, carried between FirebaseUI's screens.
package com.firebase.ui.auth.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.firebase.ui.auth.provider.IDPProviderParcel;

import java.util.List;

/**
 * Holds one sign-in flow's settings; writeToParcel and CREATOR share one field order, the provider
 * list goes as a typed list, and smartLockEnabled goes as an int (1 or 0).
 */
public class FlowParameters implements Parcelable {
    public final String appName;
    public final List<IDPProviderParcel> providerInfo;
    public final int themeId;
    public final int logoId;
    public final String termsOfServiceUrl;
    public final boolean smartLockEnabled;

    public FlowParameters(String appName, List<IDPProviderParcel> providerInfo, int themeId, int logoId,
                          String termsOfServiceUrl, boolean smartLockEnabled) {
        this.appName = appName;
        this.providerInfo = providerInfo;
        this.themeId = themeId;
        this.logoId = logoId;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.smartLockEnabled = smartLockEnabled;
    }

    public static final Creator<FlowParameters> CREATOR = new Creator<FlowParameters>() {
        @Override
        public FlowParameters createFromParcel(Parcel in) {
            return new FlowParameters(in.readString(), in.createTypedArrayList(IDPProviderParcel.CREATOR), in.readInt(),
                    in.readInt(), in.readString(), in.readInt() != 0);
        }

        @Override
        public FlowParameters[] newArray(int size) {
            return new FlowParameters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeTypedList(providerInfo);
        dest.writeInt(themeId);
        dest.writeInt(logoId);
        dest.writeString(termsOfServiceUrl);
        dest.writeInt(smartLockEnabled ? 1 : 0);
    }
}
