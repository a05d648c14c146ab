package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.dsi.ant.plugins.internal.pluginsipc.AntPluginDeviceDbProvider;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.share.internal.LikeContent;
import com.facebook.share.model.AppGroupCreationContent;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.firebase.ui.auth.provider.IDPProviderParcel;
import com.firebase.ui.auth.provider.IDPResponse;
import com.firebase.ui.auth.ui.FlowParameters;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.badge.BadgeState;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.google.firebase.perf.metrics.Counter;

import es.zalreto.xproject.utiles.BleDataHelper;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelCreator implements Parcelable.Creator {
    public static final ParcelCreator CREATOR = new ParcelCreator(1);
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                return PolygonOptions.CREATOR.createFromParcel(parcel);
            case 1:
                return ApiMetadata.CREATOR.createFromParcel(parcel);
            case 2:
                return AccessToken.CREATOR.createFromParcel(parcel);
            case 3:
                return ActivityResult.CREATOR.createFromParcel(parcel);
            case 4: {
                AntPluginDeviceDbProvider.DeviceDbDeviceInfo info = new AntPluginDeviceDbProvider.DeviceDbDeviceInfo(0, 0);
                info.a = 1;
                if (parcel.readInt() != 1) {
                    int logLevel = PluginLog.level;
                }
                info.b = (Long) parcel.readValue(null);
                info.c = (Long) parcel.readValue(null);
                info.d = (Integer) parcel.readValue(null);
                info.e = (String) parcel.readValue(null);
                info.f = (Boolean) parcel.readValue(null);
                return info;
            }
            case 5:
                return AppGroupCreationContent.CREATOR.createFromParcel(parcel);
            case 6:
                return AppInviteContent.CREATOR.createFromParcel(parcel);
            case 7: {
                return BadgeState.State.CREATOR.createFromParcel(parcel);
            }
            case 8: {
                BleDataHelper helper = new BleDataHelper();
                helper.rawData = parcel.createByteArray();
                return helper;
            }
            case 9:
                return new Counter(parcel);
            case 10:
                return DateValidatorPointBackward.CREATOR.createFromParcel(parcel);
            case 11:
                return DateValidatorPointForward.CREATOR.createFromParcel(parcel);
            case 12: {
                Entry entry = new Entry();
                entry.setY(0.0F);
                entry.setData(null);
                entry.setX(0.0F);
                entry.setX(parcel.readFloat());
                entry.setY(parcel.readFloat());
                if (parcel.readInt() == 1) {
                    entry.setData(parcel.readParcelable(Object.class.getClassLoader()));
                }
                return entry;
            }
            case 13:
                return FacebookRequestError.CREATOR.createFromParcel(parcel);
            case 14:
                return new FlowParameters(
                        parcel.readString(),
                        parcel.createTypedArrayList(IDPProviderParcel.CREATOR),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0);
            case 15:
                return GameRequestContent.CREATOR.createFromParcel(parcel);
            case 16:
                return GraphRequest.ParcelableResourceWithMimeType.CREATOR.createFromParcel(parcel);
            case 17:
                return new IDPProviderParcel(parcel.readString(), parcel.readBundle());
            case 18:
                return new IDPResponse(parcel.readString(), parcel.readString(), parcel.readBundle());
            case 19:
                return IntentSenderRequest.CREATOR.createFromParcel(parcel);
            case 20:
                return LikeContent.CREATOR.createFromParcel(parcel);
            case 21:
                return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel);
            case 22:
                return MediaDescriptionCompat.CREATOR.createFromParcel(parcel);
            case 23:
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
            case 24:
                return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
            case 25: {
                MediaSessionCompat$ResultReceiverWrapper wrapper = new MediaSessionCompat$ResultReceiverWrapper();
                wrapper.a = ResultReceiver.CREATOR.createFromParcel(parcel);
                return wrapper;
            }
            case 26: {
                Parcelable inner = parcel.readParcelable(null);
                return MediaSessionCompat.Token.fromToken(inner);
            }
            case 27:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 28: {
                int size = parcel.readInt();
                SparseBooleanArray array = new ParcelableSparseBooleanArray(size);
                int[] keys = new int[size];
                boolean[] values = new boolean[size];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);

                for (int i = 0; i < size; ++i) {
                    array.put(keys[i], values[i]);
                }

                return array;
            }
            default: {
                int size = parcel.readInt();
                SparseIntArray array = new ParcelableSparseIntArray(size);
                int[] keys = new int[size];
                int[] values = new int[size];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);

                for (int i = 0; i < size; ++i) {
                    array.put(keys[i], values[i]);
                }

                return array;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new PolygonOptions[size];
            case 1:
                return new ApiMetadata[size];
            case 2:
                return new AccessToken[size];
            case 3:
                return new ActivityResult[size];
            case 4:
                return new AntPluginDeviceDbProvider.DeviceDbDeviceInfo[size];
            case 5:
                return new AppGroupCreationContent[size];
            case 6:
                return new AppInviteContent[size];
            case 7:
                return new BadgeState.State[size];
            case 8:
                return new BleDataHelper[size];
            case 9:
                return new Counter[size];
            case 10:
                return new DateValidatorPointBackward[size];
            case 11:
                return new DateValidatorPointForward[size];
            case 12:
                return new Entry[size];
            case 13:
                return new FacebookRequestError[size];
            case 14:
                return new FlowParameters[size];
            case 15:
                return new GameRequestContent[size];
            case 16:
                return new GraphRequest.ParcelableResourceWithMimeType[size];
            case 17:
                return new IDPProviderParcel[size];
            case 18:
                return new IDPResponse[size];
            case 19:
                return new IntentSenderRequest[size];
            case 20:
                return new LikeContent[size];
            case 21:
                return new MediaBrowserCompat.MediaItem[size];
            case 22:
                return new MediaDescriptionCompat[size];
            case 23:
                return new MediaMetadataCompat[size];
            case 24:
                return new MediaSessionCompat.QueueItem[size];
            case 25:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 26:
                return new MediaSessionCompat.Token[size];
            case 27:
                return new ParcelImpl[size];
            case 28:
                return new ParcelableSparseBooleanArray[size];
            default:
                return new ParcelableSparseIntArray[size];
        }

    }
}
