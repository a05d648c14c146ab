/*
 * Produces one of many values on demand as a Kotlin Function0, chosen by the selector given to the
 * constructor. The values are kotlinx.serialization serializers for single objects, enums and
 * sealed hierarchies, serializer descriptors, reflected SQLiteDatabase methods, a class name and
 * content Uris. invoke keeps no cache and builds most values afresh on each call, so LazyFactories
 * wraps an instance in a Lazy to create its value once. Callers must cast the Object result to the
 * type their selector yields.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.Uri;
import android.os.CancellationSignal;

import at.bitfire.ical4android.AndroidEvent;
import at.bitfire.ical4android.DmfsTask;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public final class KarooConstantFactory implements Function0 {
    /**
     * This is fixed at construction and picks the branch in invoke; negative values and values
     * above 28 give the default sealed serializer.
     */
    public final int selector;

    public KarooConstantFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {

	    switch(selector){
	        // Each object serializer gets a serial name, the single instance returned on decoding,
	        // and an empty annotation array.
	        case 0:
		        return new ObjectSerializer("io.hammerhead.karooext.models.ActiveRidePage.Params", ActiveRidePageParams.INSTANCE,
				        new Annotation[0]);
	        case 1:
		        return new ObjectSerializer("io.hammerhead.karooext.models.ActiveRideProfile.Params", ActiveRideProfileParams.INSTANCE,
				        new Annotation[0]);
	        case 2:
		        return AndroidEvent.a();
	        case 3:
		        // The enum serializer receives the serial name and every constant from values(),
		        // in declaration order.
		        return EnumSerializerFactory.createEnumSerializer("io.hammerhead.karooext.models.BatteryStatus", BatteryStatus.values());
	        case 4:
		        return new ObjectSerializer("io.hammerhead.karooext.models.Bikes.Params", BikesParams.INSTANCE, new Annotation[0]);
	        case 5:
		        // This branch returns a String, not a serializer.
		        return TaggedComponent.class.getSimpleName();
	        case 6:
		        return DmfsTask.b();
	        case 7:
		        // Looks up the non-public getThreadSession of SQLiteDatabase by reflection and
		        // opens its access. Any failure, such as the method being absent or access being
		        // refused, yields null instead of an exception, so callers must check for null.
		        try {
			        Method getThreadSessionMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
			        getThreadSessionMethod.setAccessible(true);
			        return getThreadSessionMethod;
		        } catch(Throwable e) {
			        return null;
		        }
	        case 8:
		        try {
			        // Takes the Method held by SQLiteCompat.lazyCursorMethod and searches its
			        // return type for beginTransaction taking int, SQLiteTransactionListener, int
			        // and CancellationSignal. A null method, a null return type, a missing
			        // overload or any reflection error all give null.
			        Method getThreadSessionMethod = (Method) ((Lazy) SQLiteCompat.lazyCursorMethod).getValue();
			        if (getThreadSessionMethod != null) {
				        Class sessionClass = getThreadSessionMethod.getReturnType();
				        if (sessionClass != null) {
					        return sessionClass.getDeclaredMethod("beginTransaction",
							        new Class[]{int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class});
				        }
			        }
			        return null;
		        } catch(Throwable e) {
			        return null;
		        }
	        case 9:
		        return EnumSerializerFactory.createEnumSerializer("io.hammerhead.karooext.models.HardwareType", HardwareType.values());
	        case 10:
		        // SealedClassSerializer pairs the subclass array with the serializer array by
		        // index. Complete goes with HttpResponseCompleteSerializer, and InProgress and
		        // Queued go with object serializers, so both arrays must keep the same order and
		        // length.
		        return new SealedClassSerializer("io.hammerhead.karooext.models.HttpResponseState", Reflection.getOrCreateKotlinClass(HttpResponseStateType.class),
				        new KClass[] { Reflection.getOrCreateKotlinClass(HttpResponseStateComplete.class), Reflection.getOrCreateKotlinClass(HttpResponseStateInProgress.class),
						        Reflection.getOrCreateKotlinClass(HttpResponseStateQueued.class) }, new KSerializer[] {
				        HttpResponseCompleteSerializer.INSTANCE,
						        new ObjectSerializer("io.hammerhead.karooext.models.HttpResponseState.InProgress",
								        HttpResponseStateInProgress.INSTANCE, new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.HttpResponseState.Queued",
								        HttpResponseStateQueued.INSTANCE, new Annotation[0]) }, new Annotation[0]);
	        // Cases 11 and 12 build standalone copies of the two object serializers that case 10
	        // builds inline, and each call creates a new instance.
	        case 11:
		        return new ObjectSerializer("io.hammerhead.karooext.models.HttpResponseState.InProgress",
				        HttpResponseStateInProgress.INSTANCE, new Annotation[0]);
	        case 12:
		        return new ObjectSerializer("io.hammerhead.karooext.models.HttpResponseState.Queued", HttpResponseStateQueued.INSTANCE,
				        new Annotation[0]);
	        case 13:
		        // Cases 13 to 17 return the descriptor field of a serializer class rather than a
		        // serializer.
		        return SerializableSerializer.descriptor;
	        case 14:
		        return NullElementSerializer.descriptor;
	        case 15:
		        return LiteralElementSerializer.descriptor;
	        case 16:
		        return ObjectElementSerializer.descriptor;
	        case 17:
		        return ArrayElementSerializer.descriptor;
	        case 18:
		        // Cases 18 to 28 parse content Uris that share one authority and differ only in
		        // the last path segment; LazyFactories uses case 23, the comment path.
		        return Uri.parse("content://at.techbee.jtx.provider/alarm");
	        case 19:
		        return Uri.parse("content://at.techbee.jtx.provider/attachment");
	        case 20:
		        return Uri.parse("content://at.techbee.jtx.provider/attendee");
	        case 21:
		        return Uri.parse("content://at.techbee.jtx.provider/category");
	        case 22:
		        return Uri.parse("content://at.techbee.jtx.provider/collection");
	        case 23:
		        return Uri.parse("content://at.techbee.jtx.provider/comment");
	        case 24:
		        return Uri.parse("content://at.techbee.jtx.provider/icalobject");
	        case 25:
		        return Uri.parse("content://at.techbee.jtx.provider/organizer");
	        case 26:
		        return Uri.parse("content://at.techbee.jtx.provider/relatedto");
	        case 27:
		        return Uri.parse("content://at.techbee.jtx.provider/resource");
	        case 28:
		        return Uri.parse("content://at.techbee.jtx.provider/unknown");
	        // Builds a sealed serializer with 22 subclasses and 22 serializers matched by index. A
	        // new subclass needs its class and its serializer inserted at the same position in
	        // both arrays, or decoding pairs the wrong serializer with a class.
	        default:
		        return new SealedClassSerializer("io.hammerhead.karooext.models.KarooEffect", Reflection.getOrCreateKotlinClass(KarooEffect.class),
				        new KClass[] { Reflection.getOrCreateKotlinClass(ApplyLauncherBackground.class), Reflection.getOrCreateKotlinClass(InRideAlert.class), Reflection.getOrCreateKotlinClass(LaunchPinDrop.class),
						        Reflection.getOrCreateKotlinClass(MarkLapSerializer.class), Reflection.getOrCreateKotlinClass(PauseRideSerializer.class),
						        Reflection.getOrCreateKotlinClass(BottomLeftPressSerializer.class), Reflection.getOrCreateKotlinClass(BottomRightPressSerializer.class),
						        Reflection.getOrCreateKotlinClass(ControlCenterComboPressSerializer.class), Reflection.getOrCreateKotlinClass(DrawerActionComboPressSerializer.class),
						        Reflection.getOrCreateKotlinClass(TopLeftPress.class), Reflection.getOrCreateKotlinClass(TopRightPress.class), Reflection.getOrCreateKotlinClass(SamplingConfig.class),
						        Reflection.getOrCreateKotlinClass(ReleaseAnt.class), Reflection.getOrCreateKotlinClass(ReleaseBluetooth.class), Reflection.getOrCreateKotlinClass(RequestAnt.class),
						        Reflection.getOrCreateKotlinClass(RequestBluetooth.class),
						        Reflection.getOrCreateKotlinClass(ResumeRideSerializer.class), Reflection.getOrCreateKotlinClass(ShowMapLayer.class), Reflection.getOrCreateKotlinClass(SystemNotification.class),
						        Reflection.getOrCreateKotlinClass(TurnScreenOffSerializer.class), Reflection.getOrCreateKotlinClass(TurnScreenOnSerializer.class), Reflection.getOrCreateKotlinClass(WriteToFile.class) },
				        new KSerializer[] { ApplyLauncherBackgroundSerializer.INSTANCE, InRideAlertSerializer.INSTANCE, SerializerRegistry.INSTANCE,
						        new ObjectSerializer("io.hammerhead.karooext.models.MarkLap", MarkLapSerializer.INSTANCE, new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.PauseRide", PauseRideSerializer.INSTANCE, new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.BottomLeftPress",
								        BottomLeftPressSerializer.INSTANCE, new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.BottomRightPress",
								        BottomRightPressSerializer.INSTANCE, new Annotation[0]), new ObjectSerializer(
						                "io.hammerhead.karooext.models.PerformHardwareAction.ControlCenterComboPress",
								        ControlCenterComboPressSerializer.INSTANCE, new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.DrawerActionComboPress",
								        DrawerActionComboPressSerializer.INSTANCE, new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.TopLeftPress", TopLeftPress.INSTANCE,
								        new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.PerformHardwareAction.TopRightPress", TopRightPress.INSTANCE,
								        new Annotation[0]), SamplingConfigSerializer.INSTANCE, ReleaseAntSerializer.INSTANCE,
						        ReleaseBluetoothSerializer.INSTANCE, RequestAntSerializer.INSTANCE, RequestBluetoothSerializer.INSTANCE,
						        new ObjectSerializer("io.hammerhead.karooext.models.ResumeRide", ResumeRideSerializer.INSTANCE, new Annotation[0]),
						        ShowMapLayerSerializer.INSTANCE, SystemNotificationSerializer.INSTANCE,
						        new ObjectSerializer("io.hammerhead.karooext.models.TurnScreenOff", TurnScreenOffSerializer.INSTANCE,
								        new Annotation[0]),
						        new ObjectSerializer("io.hammerhead.karooext.models.TurnScreenOn", TurnScreenOnSerializer.INSTANCE, new Annotation[0]),
						        WriteToFileSerializer.INSTANCE }, new Annotation[0]);
	    }
    }
}
