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
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.dsi.ant.plugins.internal.pluginsipc.AntPluginDeviceDbProvider;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest$ParcelableResourceWithMimeType;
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
import com.google.android.material.badge.BadgeState$State;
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
            case 0: {
                int end = AuthHelper.readObjectHeader(parcel);
                ArrayList holes = new ArrayList();
                float strokeWidth = 0.0F;
                float zIndex = 0.0F;
                int strokeColor = 0;
                int fillColor = 0;
                boolean visible = false;
                boolean geodesic = false;
                boolean clickable = false;
                int jointType = 0;
                ArrayList points = null;
                ArrayList pattern = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            points = AuthHelper.readSafeTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case '\u0003':
                            ClassLoader classLoader = ParcelCreator.class.getClassLoader();
                            int size = AuthHelper.readSafeFieldSize(header, parcel);
                            int position = parcel.dataPosition();
                            if (size != 0) {
                                parcel.readList(holes, classLoader);
                                parcel.setDataPosition(position + size);
                            }
                            break;
                        case '\u0004':
                            strokeWidth = AuthHelper.readSafeFloat(header, parcel);
                            break;
                        case '\u0005':
                            strokeColor = AuthHelper.readSafeInt(header, parcel);
                            break;
                        case '\u0006':
                            fillColor = AuthHelper.readSafeInt(header, parcel);
                            break;
                        case '\u0007':
                            zIndex = AuthHelper.readSafeFloat(header, parcel);
                            break;
                        case '\b':
                            visible = AuthHelper.readSafeBoolean(header, parcel);
                            break;
                        case '\t':
                            geodesic = AuthHelper.readSafeBoolean(header, parcel);
                            break;
                        case '\n':
                            clickable = AuthHelper.readSafeBoolean(header, parcel);
                            break;
                        case '\u000b':
                            jointType = AuthHelper.readSafeInt(header, parcel);
                            break;
                        case '\f':
                            pattern = AuthHelper.readSafeTypedList(parcel, header, PatternItem.CREATOR);
                            break;
                        default:
                            AuthHelper.skipSafeField(header, parcel);
                    }
                }

                AuthHelper.checkFullyRead(end, parcel);
                return new PolygonOptions(
                        points,
                        holes,
                        strokeWidth,
                        strokeColor,
                        fillColor,
                        zIndex,
                        visible,
                        geodesic,
                        clickable,
                        jointType,
                        pattern);
            }
            case 1: {
                int dataPosition = parcel.dataPosition();
                ApiMetadata metadata2;
                if (parcel.readInt() == -204102970) {
                    int end = AuthHelper.readObjectHeader(parcel);
                    ComplianceOptions options = null;
                    boolean flag = false;

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                options = (ComplianceOptions) AuthHelper.readSafeParcelable(parcel, header, ComplianceOptions.CREATOR);
                                break;
                            case '\u0002':
                                flag = AuthHelper.readSafeBoolean(header, parcel);
                                break;
                            default:
                                AuthHelper.skipSafeField(header, parcel);
                        }
                    }

                    AuthHelper.checkFullyRead(end, parcel);
                    metadata2 = new ApiMetadata(options, flag);
                } else {
                    parcel.setDataPosition(dataPosition - 4);
                    metadata2 = ApiMetadata.d;
                }
                return metadata2;
            }
            case 2:
                return new AccessToken(parcel);
            case 3:
                return new ActivityResult(parcel);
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
                return new AppGroupCreationContent(parcel);
            case 6:
                return new AppInviteContent(parcel);
            case 7: {
                BadgeState$State state = new BadgeState$State();
                state.y = 255;
                state.A = -2;
                state.B = -2;
                state.C = -2;
                state.J = Boolean.TRUE;
                state.a = parcel.readInt();
                state.b = (Integer) parcel.readSerializable();
                state.c = (Integer) parcel.readSerializable();
                state.d = (Integer) parcel.readSerializable();
                state.e = (Integer) parcel.readSerializable();
                state.f = (Integer) parcel.readSerializable();
                state.q = (Integer) parcel.readSerializable();
                state.x = (Integer) parcel.readSerializable();
                state.y = parcel.readInt();
                state.z = parcel.readString();
                state.A = parcel.readInt();
                state.B = parcel.readInt();
                state.C = parcel.readInt();
                state.E = parcel.readString();
                state.F = parcel.readString();
                state.G = parcel.readInt();
                state.I = (Integer) parcel.readSerializable();
                state.K = (Integer) parcel.readSerializable();
                state.L = (Integer) parcel.readSerializable();
                state.M = (Integer) parcel.readSerializable();
                state.N = (Integer) parcel.readSerializable();
                state.O = (Integer) parcel.readSerializable();
                state.P = (Integer) parcel.readSerializable();
                state.S = (Integer) parcel.readSerializable();
                state.Q = (Integer) parcel.readSerializable();
                state.R = (Integer) parcel.readSerializable();
                state.J = (Boolean) parcel.readSerializable();
                state.D = (Locale) parcel.readSerializable();
                state.T = (Boolean) parcel.readSerializable();
                return state;
            }
            case 8: {
                BleDataHelper helper = new BleDataHelper();
                helper.data = parcel.createByteArray();
                return helper;
            }
            case 9:
                return new Counter(parcel);
            case 10: {
                long point = parcel.readLong();
                return new DateValidatorPointBackward(point);
            }
            case 11: {
                long point = parcel.readLong();
                return new DateValidatorPointForward(point);
            }
            case 12: {
                Entry entry = new Entry();
                entry.a = 0.0F;
                entry.b = null;
                entry.c = 0.0F;
                entry.c = parcel.readFloat();
                entry.a = parcel.readFloat();
                if (parcel.readInt() == 1) {
                    entry.b = parcel.readParcelable(Object.class.getClassLoader());
                }
                return entry;
            }
            case 13:
                return new FacebookRequestError(
                        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        false, null, null);
            case 14:
                return new FlowParameters(
                        parcel.readString(),
                        parcel.createTypedArrayList(IDPProviderParcel.CREATOR),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0);
            case 15:
                return new GameRequestContent(parcel);
            case 16:
                return new GraphRequest$ParcelableResourceWithMimeType(parcel);
            case 17:
                return new IDPProviderParcel(parcel.readString(), parcel.readBundle());
            case 18:
                return new IDPResponse(parcel.readString(), parcel.readString(), parcel.readBundle());
            case 19: {
                Intrinsics.checkNotNullParameter(parcel, "inParcel");
                Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(senderParcelable);
                IntentSender sender = (IntentSender) senderParcelable;
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new IntentSenderRequest(sender, fillInIntent, flagsMask, flagsValues);
            }
            case 20:
                return new LikeContent(parcel);
            case 21:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 22: {
                Object platformDescription = MediaDescription.CREATOR.createFromParcel(parcel);
                if (platformDescription != null) {
                    MediaDescription description = (MediaDescription) platformDescription;
                    String mediaId = description.getMediaId();
                    CharSequence title = description.getTitle();
                    CharSequence subtitle = description.getSubtitle();
                    CharSequence descriptionText = description.getDescription();
                    Bitmap iconBitmap = description.getIconBitmap();
                    Uri iconUri = description.getIconUri();
                    Bundle extras = description.getExtras();
                    Uri mediaUri;
                    if (extras != null) {
                        BundleHelper.ensureClassLoader(extras);
                        mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        mediaUri = null;
                    }
                    // A media URI kept in the extras replaces the platform one and is stripped from the extras.
                    if (mediaUri != null) {
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    Uri uri = mediaUri != null ? mediaUri : description.getMediaUri();
                    MediaDescriptionCompat compat = new MediaDescriptionCompat(
                            mediaId,
                            title,
                            subtitle,
                            descriptionText,
                            iconBitmap,
                            iconUri,
                            extras,
                            uri);
                    compat.y = platformDescription;
                    return compat;
                }

                return null;
            }
            case 23:
                return new MediaMetadataCompat(parcel);
            case 24:
                return new MediaSessionCompat$QueueItem(parcel);
            case 25: {
                MediaSessionCompat$ResultReceiverWrapper wrapper = new MediaSessionCompat$ResultReceiverWrapper();
                wrapper.a = ResultReceiver.CREATOR.createFromParcel(parcel);
                return wrapper;
            }
            case 26: {
                Parcelable inner = parcel.readParcelable(null);
                return new MediaSessionCompat$Token(inner, null);
            }
            case 27:
                return new ParcelImpl(parcel);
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
                return new BadgeState$State[size];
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
                return new GraphRequest$ParcelableResourceWithMimeType[size];
            case 17:
                return new IDPProviderParcel[size];
            case 18:
                return new IDPResponse[size];
            case 19:
                return new IntentSenderRequest[size];
            case 20:
                return new LikeContent[size];
            case 21:
                return new MediaBrowserCompat$MediaItem[size];
            case 22:
                return new MediaDescriptionCompat[size];
            case 23:
                return new MediaMetadataCompat[size];
            case 24:
                return new MediaSessionCompat$QueueItem[size];
            case 25:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            case 26:
                return new MediaSessionCompat$Token[size];
            case 27:
                return new ParcelImpl[size];
            case 28:
                return new ParcelableSparseBooleanArray[size];
            default:
                return new ParcelableSparseIntArray[size];
        }

    }
}
