/*
 * Serves as a no-argument factory whose invoke picks, by the index fixed at construction, one
 * kotlinx.serialization serializer for a Karoo model type. It returns either an ObjectSerializer
 * for a singleton or a SealedClassSerializer that dispatches among a sealed type's subclasses.
 * invoke builds new serializer objects on every call and keeps none. Many single-object cases
 * repeat an entry that also appears inside a sealed case, and the two copies must keep the same
 * serial name. Index 3 and any index outside 0–28 delegate to other classes' methods.
 */
package unnamed;

import at.bitfire.ical4android.util.TimeApiExtensions;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;

/**
 * Implements the raw Kotlin Function0 interface, so invoke returns Object and callers must cast
 * the result.
 */
public final class KarooModelProvider implements Function0 {
    /**
     * Selects the branch in invoke. Values 0–28 have their own cases, and any other value,
     * negatives included, falls to the default.
     */
    public final int index;

    /**
     * The index is stored without a range check, so a bad value only shows later as the default
     * branch's result.
     */
    public KarooModelProvider(int i) {
        this.index = i;
    }

    /**
     * Each call evaluates the chosen branch afresh, so two calls on one instance return distinct
     * but equivalent serializers for every branch that constructs one.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            // Builds the KarooEvent serializer. Its fifteen classes and fifteen serializers are
            // paired by position, so a subtype added to one array but not at the same spot in the
            // other gets the wrong serializer. The Idle and Recording ride states get inline
            // ObjectSerializers, and SavedDevicesSerializer is reached through its lowercase
            // instance field.
            case 0:
                return new SealedClassSerializer("io.hammerhead.karooext.models.KarooEvent", Reflection.getOrCreateKotlinClass(KarooEvent.class), new KClass[]{Reflection.getOrCreateKotlinClass(ActiveRidePage.class), Reflection.getOrCreateKotlinClass(ActiveRideProfile.class), Reflection.getOrCreateKotlinClass(Bikes.class), Reflection.getOrCreateKotlinClass(Lap.class), Reflection.getOrCreateKotlinClass(OnGlobalPOIs.class), Reflection.getOrCreateKotlinClass(DataResponseEvent.class), Reflection.getOrCreateKotlinClass(OnLocationChanged.class), Reflection.getOrCreateKotlinClass(OnMapZoomLevel.class), Reflection.getOrCreateKotlinClass(OnNavigationState.class), Reflection.getOrCreateKotlinClass(OnStreamState.class), Reflection.getOrCreateKotlinClass(RideStateIdle.class), Reflection.getOrCreateKotlinClass(Paused.class), Reflection.getOrCreateKotlinClass(RideStateRecording.class), Reflection.getOrCreateKotlinClass(SavedDevices.class), Reflection.getOrCreateKotlinClass(UserProfile.class)}, new KSerializer[]{ActiveRidePageSerializer.INSTANCE, ActiveRideProfileSerializer.INSTANCE, BikesSerializer.INSTANCE, LapSerializer.INSTANCE, SerializerImpl.INSTANCE, DataResponseEventSerializer.INSTANCE, OnLocationChangedSerializer.INSTANCE, OnMapZoomLevelSerializer.INSTANCE, OnNavigationStateSerializer.INSTANCE, OnStreamStateSerializer.INSTANCE, new ObjectSerializer("io.hammerhead.karooext.models.RideState.Idle", RideStateIdle.INSTANCE, new Annotation[0]), PausedSerializer.INSTANCE, new ObjectSerializer("io.hammerhead.karooext.models.RideState.Recording", RideStateRecording.INSTANCE, new Annotation[0]), SavedDevicesSerializer.instance, UserProfileSerializer.INSTANCE}, new Annotation[0]);
            // Builds the KarooEventParams serializer over thirteen positional pairs. Most entries
            // wrap a singleton in an ObjectSerializer; only DataRequestParams and StartStreaming
            // use serializers of their own. Some class entries, such as
            // ActiveRidePageParamsSerializer, are the classes whose INSTANCE is the serialized
            // object.
            case 1:
                return new SealedClassSerializer("io.hammerhead.karooext.models.KarooEventParams", Reflection.getOrCreateKotlinClass(KarooEventParams.class), new KClass[]{Reflection.getOrCreateKotlinClass(ActiveRidePageParamsSerializer.class), Reflection.getOrCreateKotlinClass(ActiveRideProfileParamsSerializer.class), Reflection.getOrCreateKotlinClass(BikesParamsSerializer.class), Reflection.getOrCreateKotlinClass(LapParams.class), Reflection.getOrCreateKotlinClass(emptyParams.class), Reflection.getOrCreateKotlinClass(DataRequestParams.class), Reflection.getOrCreateKotlinClass(Params2.class), Reflection.getOrCreateKotlinClass(OnMapZoomLevelParams.class), Reflection.getOrCreateKotlinClass(Params.class), Reflection.getOrCreateKotlinClass(StartStreaming.class), Reflection.getOrCreateKotlinClass(RideStateParams.class), Reflection.getOrCreateKotlinClass(SavedDevicesParams.class), Reflection.getOrCreateKotlinClass(UserProfileParams.class)}, new KSerializer[]{new ObjectSerializer("io.hammerhead.karooext.models.ActiveRidePage.Params", ActiveRidePageParamsSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.ActiveRideProfile.Params", ActiveRideProfileParamsSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.Bikes.Params", BikesParamsSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.Lap.Params", LapParams.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.OnGlobalPOIs.Params", emptyParams.INSTANCE, new Annotation[0]), DataRequestParamsSerializer.INSTANCE, new ObjectSerializer("io.hammerhead.karooext.models.OnLocationChanged.Params", Params2.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.OnMapZoomLevel.Params", OnMapZoomLevelParams.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.OnNavigationState.Params", Params.INSTANCE, new Annotation[0]), StartStreamingSerializer.INSTANCE, new ObjectSerializer("io.hammerhead.karooext.models.RideState.Params", RideStateParams.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.SavedDevices.Params", SavedDevicesParams.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.UserProfile.Params", UserProfileParams.INSTANCE, new Annotation[0])}, new Annotation[0]);
            // Standalone Lap params serializer. It carries the same serial name as its entry in
            // case 1, so the standalone and polymorphic forms agree.
            case 2:
                return new ObjectSerializer("io.hammerhead.karooext.models.Lap.Params", LapParams.INSTANCE, new Annotation[0]);
            // Returns whatever LegacyYouTubePlayerView.b() returns; nothing is built here for
            // index 3.
            case 3:
                return LegacyYouTubePlayerView.b();
            // MarkLap has no sealed parent built in this class. Its ObjectSerializer encodes an
            // empty structure and decodes back to the MarkLapSerializer.INSTANCE object.
            case 4:
                return new ObjectSerializer("io.hammerhead.karooext.models.MarkLap", MarkLapSerializer.INSTANCE, new Annotation[0]);
            // Cases 5 to 7 repeat the OnGlobalPOIs, OnLocationChanged and OnMapZoomLevel params
            // entries of case 1, with identical serial names.
            case 5:
                return new ObjectSerializer("io.hammerhead.karooext.models.OnGlobalPOIs.Params", emptyParams.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("io.hammerhead.karooext.models.OnLocationChanged.Params", Params2.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("io.hammerhead.karooext.models.OnMapZoomLevel.Params", OnMapZoomLevelParams.INSTANCE, new Annotation[0]);
            // Navigation state serializer over three positional pairs: the Idle singleton, then
            // the route and destination states with their own serializers, in that order in both
            // arrays.
            case 8:
                return new SealedClassSerializer("io.hammerhead.karooext.models.OnNavigationState.NavigationState", Reflection.getOrCreateKotlinClass(NavigationState.class), new KClass[]{Reflection.getOrCreateKotlinClass(NavigationStateIdle.class), Reflection.getOrCreateKotlinClass(RouteNavigationState.class), Reflection.getOrCreateKotlinClass(DestinationNavigationState.class)}, new KSerializer[]{new ObjectSerializer("io.hammerhead.karooext.models.OnNavigationState.NavigationState.Idle", NavigationStateIdle.INSTANCE, new Annotation[0]), RouteNavigationStateSerializer.INSTANCE, DestinationNavigationStateSerializer.INSTANCE}, new Annotation[0]);
            // Cases 9 and 10 match the Idle entry of case 8 and the navigation params entry of
            // case 1.
            case 9:
                return new ObjectSerializer("io.hammerhead.karooext.models.OnNavigationState.NavigationState.Idle", NavigationStateIdle.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("io.hammerhead.karooext.models.OnNavigationState.Params", Params.INSTANCE, new Annotation[0]);
            // PauseRide, like MarkLap at index 4 and ResumeRide at index 19, is a standalone
            // object type with no sealed serializer in this class.
            case 11:
                return new ObjectSerializer("io.hammerhead.karooext.models.PauseRide", PauseRideSerializer.INSTANCE, new Annotation[0]);
            // Hardware action serializer over six button-press singletons, each wrapped in an
            // ObjectSerializer named after its press. Cases 13 to 18 return the same six wrappers
            // one by one, in the same order.
            case 12:
                return new SealedClassSerializer("io.hammerhead.karooext.models.PerformHardwareAction", Reflection.getOrCreateKotlinClass(PerformHardwareAction.class), new KClass[]{Reflection.getOrCreateKotlinClass(BottomLeftPressSerializer.class), Reflection.getOrCreateKotlinClass(BottomRightPressSerializer.class), Reflection.getOrCreateKotlinClass(ControlCenterComboPressSerializer.class), Reflection.getOrCreateKotlinClass(DrawerActionComboPressSerializer.class), Reflection.getOrCreateKotlinClass(TopLeftPressSerializer.class), Reflection.getOrCreateKotlinClass(TopRightPressSerializer.class)}, new KSerializer[]{new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.BottomLeftPress", BottomLeftPressSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.BottomRightPress", BottomRightPressSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.ControlCenterComboPress", ControlCenterComboPressSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.DrawerActionComboPress", DrawerActionComboPressSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.TopLeftPress", TopLeftPressSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.TopRightPress", TopRightPressSerializer.INSTANCE, new Annotation[0])}, new Annotation[0]);
            case 13:
                return new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.BottomLeftPress", BottomLeftPressSerializer.INSTANCE, new Annotation[0]);
            case 14:
                return new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.BottomRightPress", BottomRightPressSerializer.INSTANCE, new Annotation[0]);
            case 15:
                return new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.ControlCenterComboPress", ControlCenterComboPressSerializer.INSTANCE, new Annotation[0]);
            case 16:
                return new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.DrawerActionComboPress", DrawerActionComboPressSerializer.INSTANCE, new Annotation[0]);
            case 17:
                return new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.TopLeftPress", TopLeftPressSerializer.INSTANCE, new Annotation[0]);
            case 18:
                return new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.TopRightPress", TopRightPressSerializer.INSTANCE, new Annotation[0]);
            case 19:
                return new ObjectSerializer("io.hammerhead.karooext.models.ResumeRide", ResumeRideSerializer.INSTANCE, new Annotation[0]);
            // RideState serializer over Idle, Paused and Recording. Its entries match the ones
            // case 0 uses for these subclasses, so ride states get the same serial names whether
            // decoded through KarooEvent or RideState.
            case 20:
                return new SealedClassSerializer("io.hammerhead.karooext.models.RideState", Reflection.getOrCreateKotlinClass(RideState.class), new KClass[]{Reflection.getOrCreateKotlinClass(RideStateIdle.class), Reflection.getOrCreateKotlinClass(Paused.class), Reflection.getOrCreateKotlinClass(RideStateRecording.class)}, new KSerializer[]{new ObjectSerializer("io.hammerhead.karooext.models.RideState.Idle", RideStateIdle.INSTANCE, new Annotation[0]), PausedSerializer.INSTANCE, new ObjectSerializer("io.hammerhead.karooext.models.RideState.Recording", RideStateRecording.INSTANCE, new Annotation[0])}, new Annotation[0]);
            // Cases 21 to 24 are standalone forms of entries already listed in cases 20 and 1.
            case 21:
                return new ObjectSerializer("io.hammerhead.karooext.models.RideState.Idle", RideStateIdle.INSTANCE, new Annotation[0]);
            case 22:
                return new ObjectSerializer("io.hammerhead.karooext.models.RideState.Params", RideStateParams.INSTANCE, new Annotation[0]);
            case 23:
                return new ObjectSerializer("io.hammerhead.karooext.models.RideState.Recording", RideStateRecording.INSTANCE, new Annotation[0]);
            case 24:
                return new ObjectSerializer("io.hammerhead.karooext.models.SavedDevices.Params", SavedDevicesParams.INSTANCE, new Annotation[0]);
            // StreamState serializer in which the serial names given here, not the class names, go
            // on the wire. DataTypeFailure.INSTANCE is encoded as StreamState.Idle and
            // DataTypeLoading.INSTANCE as StreamState.NotAvailable; only the last subclass has a
            // serializer of its own.
            case 25:
                return new SealedClassSerializer("io.hammerhead.karooext.models.StreamState", Reflection.getOrCreateKotlinClass(StreamState.class), new KClass[]{Reflection.getOrCreateKotlinClass(DataTypeFailure.class), Reflection.getOrCreateKotlinClass(DataTypeLoading.class), Reflection.getOrCreateKotlinClass(SearchingState.class), Reflection.getOrCreateKotlinClass(DataTypeSuccess.class)}, new KSerializer[]{new ObjectSerializer("io.hammerhead.karooext.models.StreamState.Idle", DataTypeFailure.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.StreamState.NotAvailable", DataTypeLoading.INSTANCE, new Annotation[0]), new ObjectSerializer("io.hammerhead.karooext.models.StreamState.Searching", SearchingState.INSTANCE, new Annotation[0]), StreamStateSerializer.INSTANCE}, new Annotation[0]);
            // Cases 26 to 28 repeat the three singleton entries of case 25 under the same names.
            case 26:
                return new ObjectSerializer("io.hammerhead.karooext.models.StreamState.Idle", DataTypeFailure.INSTANCE, new Annotation[0]);
            case 27:
                return new ObjectSerializer("io.hammerhead.karooext.models.StreamState.NotAvailable", DataTypeLoading.INSTANCE, new Annotation[0]);
            case 28:
                return new ObjectSerializer("io.hammerhead.karooext.models.StreamState.Searching", SearchingState.INSTANCE, new Annotation[0]);
            // Any index outside 0 to 28, negatives included, returns whatever
            // TimeApiExtensions.a() returns.
            default:
                return TimeApiExtensions.a();
        }
    }
}
