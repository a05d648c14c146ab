/*
 * Flow collector whose emit behaviour depends on the kind given at construction, with target
 * holding the object each branch works on. Kind 0 compares each incoming sample with the last one
 * sent. On any change it logs the sample, broadcasts an Intent carrying only the values the
 * extension's static flags allow, and then records the sample. Kind 1 runs a data-store refresh
 * step. Any other kind stores incoming session data on a FlowHolder and passes its nested value on
 * with a general error type. Branches that call suspending code return the suspension marker when
 * they suspend, and Unit otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

import androidx.datastore.core.DataStoreImpl;
import androidx.datastore.core.Final;
import android.content.Intent;

import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;
import timber.log.Timber;

public final class LambdaWrapper implements FlowCollector {
    public final int kind;
    public final Object target;

    public LambdaWrapper(Object instance, int t) {
        this.kind = t;
        this.target = instance;
    }

    @Override
    public final Object emit(Object param, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                FitInstant fitInstant = (FitInstant) param;
                ApiClientBuilder apiClientBuilder = (ApiClientBuilder) this.target;
                // Throws NullPointerException if target is null.
                apiClientBuilder.getClass();
                int power = fitInstant.power;
                FitInstant instant = (FitInstant) apiClientBuilder.lastInstant;
                int lastPower = instant.power;
                // The broadcast is skipped only when power, heart rate, cadence and speed all
                // equal the last recorded values; e.g. a change in speed alone triggers a full
                // send.
                if (!(power == lastPower && fitInstant.heartRate == instant.heartRate && fitInstant.cadence == instant.cadence && fitInstant.speed == instant.speed)) {
                    int heartRate = fitInstant.heartRate;
                    int cadence = fitInstant.cadence;
                    float speed = fitInstant.speed;
                    Timber.Forest logger = Timber.Forest;
                    StringBuilder sb = new StringBuilder("newDeviceDataIntent -> c: ");
                    sb.append(cadence);
                    sb.append(" ,s: ");
                    sb.append(speed);
                    sb.append(" ,p: ");
                    sb.append(power);
                    sb.append(" ,h: ");
                    sb.append(heartRate);
                    logger.d(sb.toString());
                    Intent intent = new Intent(apiClientBuilder.action);
                    // Restricts delivery of the broadcast to the package named in impliedScopes.
                    intent.setPackage((String) apiClientBuilder.impliedScopes);
                    intent.putExtra("device.type", apiClientBuilder.deviceType);
                    HammerheadExtension core = HammerheadExtension.instance;
                    // Each extra is added only if the extension instance exists and its matching
                    // flag is set: streaming for power, ready for cadence, bound for speed, active
                    // for heart rate. With no instance, the intent carries only device.type.
                    boolean sendHeartRate = false;
                    boolean sendPower = core != null ? core.streaming : false;
                    if (sendPower) {
                        intent.putExtra("power", power);
                    }
                    HammerheadExtension core2 = HammerheadExtension.instance;
                    boolean sendCadence = core2 != null ? core2.ready : false;
                    if (sendCadence) {
                        intent.putExtra("cadence", cadence);
                    }
                    HammerheadExtension core3 = HammerheadExtension.instance;
                    boolean sendSpeed = core3 != null ? core3.bound : false;
                    if (sendSpeed) {
                        intent.putExtra("speed", speed);
                    }
                    HammerheadExtension core4 = HammerheadExtension.instance;
                    if (core4 != null) {
                        sendHeartRate = core4.active;
                    }
                    if (sendHeartRate) {
                        intent.putExtra("heartrate", heartRate);
                    }
                    HammerheadExtension core5 = (HammerheadExtension) apiClientBuilder.host;
                    core5.sendBroadcast(intent);
                    // The recorded sample is updated only after broadcasting, so the next emit
                    // compares against this sample.
                    instant.power = fitInstant.power;
                    instant.heartRate = fitInstant.heartRate;
                    instant.cadence = fitInstant.cadence;
                    instant.speed = fitInstant.speed;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Unit unit = (Unit) param;
                DataStoreRefresh migrationSource = (DataStoreRefresh) this.target;
                // After a Final the step is skipped and Unit is returned.
                boolean failed = migrationSource.h.getCurrentState() instanceof Final;
                Object obj = Unit.INSTANCE;
                if (!failed) {
                    Object result = DataStoreRefresh.e(migrationSource, true, continuation);
                    // The suspension marker is passed up when the refresh suspends; any other
                    // result is replaced by Unit.
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        obj = result;
                    }
                }
                return obj;
            }
            default: {
                SharedSessionData wrapper = (SharedSessionData) param;
                FlowHolder flowHolder = (FlowHolder) this.target;
                flowHolder.getClass();
                // A null session value is rejected before it is stored on the holder.
                Intrinsics.checkNotNullParameter(wrapper, "<set-?>");
                flowHolder.h = wrapper;
                Object a2 = FlowHolder.a(flowHolder, wrapper.a.a, ErrorType.GENERAL, continuation);
                return a2 == CoroutineSingletons.COROUTINE_SUSPENDED ? a2 : Unit.INSTANCE;
            }
        }
    }
}
